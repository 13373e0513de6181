// Stand-in for the game's container screen: a centred background at leftPos/topPos; E closes it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public abstract class AbstractContainerScreen extends Screen {
    public static final int KEY_INVENTORY = 69;

    private final Identifier background;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(Component title, Identifier background) {
        super(title);
        this.background = background;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    public int getLeftPos() { return leftPos; }
    public int getTopPos() { return topPos; }
    public int getXSize() { return imageWidth; }

    @Override
    public void render(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        // Draws no slots, items or labels, which the real screen does.
        g.blit(RenderPipelines.GUI_TEXTURED, background, leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);
        super.render(g, mouseX, mouseY);
    }

    @Override
    public boolean keyPressed(int keyCode) {
        // Fixed to key code 69; the real screen matches the player's inventory key binding.
        if (keyCode == KEY_INVENTORY) {
            Minecraft.getInstance().setScreenAndShow(null);
            return true;
        }
        return super.keyPressed(keyCode);
    }
}
