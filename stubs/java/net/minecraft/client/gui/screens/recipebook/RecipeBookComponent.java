// Stand-in for the game's recipe book panel: visibility, its offset beside the container, and where
// it puts the container. Holds the fields and methods the project's mixins name.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public class RecipeBookComponent<T> {
    private static final Identifier TEXTURE = Identifier.withDefaultNamespace("textures/gui/recipe_book.png");
    private static final int NEXT_TO_GUI_OFFSET = 86;

    private int width;
    private int height;
    private int xOffset;
    private boolean widthTooNarrow;
    private boolean visible;

    public void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.widthTooNarrow = width < 379;
        initVisuals();
    }

    public void initVisuals() {
        this.xOffset = this.widthTooNarrow ? 0 : NEXT_TO_GUI_OFFSET;
    }

    public boolean isOffsetNextToMainGUI() {
        return this.xOffset == NEXT_TO_GUI_OFFSET;
    }

    public int getXOffset() {
        return xOffset;
    }

    public boolean isVisible() {
        return visible;
    }

    public void toggleVisibility() {
        visible = !visible;
        initVisuals();
    }

    /** The container's left edge: moved right while the book is open beside it, centred otherwise. */
    public int updateScreenPosition(int screenWidth, int imageWidth) {
        return visible && !widthTooNarrow ? 177 + (screenWidth - imageWidth - 200) / 2 : (screenWidth - imageWidth) / 2;
    }

    public void render(GuiGraphicsExtractor g) {
        if (visible) {
            g.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, (width - 147) / 2 - xOffset, (height - 166) / 2,
                    0, 0, 147, 166, 256, 256);
        }
    }
}
