// Stand-in for the game's Button: a labelled rectangle that runs its action when pressed.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button {
    private int x;
    private final int y;
    private final int width;
    private final int height;
    private final Component message;
    private final Consumer<Button> onPress;

    public Button(int x, int y, int width, int height, Component message, Consumer<Button> onPress) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
        this.onPress = onPress;
    }

    public void setX(int x) { this.x = x; }
    public int getX() { return x; }
    public int getY() { return y; }
    public Component getMessage() { return message; }

    /**
     * Ignores active and visible, which the real widget checks.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public void onPress() {
        onPress.accept(this);
    }

    public void render(GuiGraphicsExtractor g) {
        g.fill(x, y, x + width, y + height, 0xFF6F6F6F);
        // The label sits 4 px in from the left; the real button centres it.
        g.text(Minecraft.getInstance().font, message, x + 4, y + (height - 8) / 2, 0xFFFFFFFF);
    }
}
