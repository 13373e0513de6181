// Stand-in for the game's Screen: a title, a size, buttons, and the screen's own input handling.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    public static final int KEY_ESCAPE = 256;

    protected final Component title;
    public int width;
    public int height;
    private final List<Button> children = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {}

    protected <T extends Button> T addRenderableWidget(T button) {
        children.add(button);
        return button;
    }

    public List<Button> children() {
        return children;
    }

    /**
     * Draws only the buttons; the real screen first draws its background.
     */
    public void render(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        for (Button button : children) button.render(g);
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (Button child : List.copyOf(children)) {
            if (button == 0 && child.isMouseOver(mouseX, mouseY)) {
                child.onPress();
                return true;
            }
        }
        return false;
    }

    public boolean keyPressed(int keyCode) {
        if (keyCode == KEY_ESCAPE) {
            Minecraft.getInstance().setScreenAndShow(null);
            return true;
        }
        return false;
    }
}
