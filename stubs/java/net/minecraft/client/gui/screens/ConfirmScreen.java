// Stand-in for the game's ConfirmScreen: a title, a message and a yes and a no button that call back.
package net.minecraft.client.gui.screens;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * Escape goes to Screen and just closes; the real ConfirmScreen instead calls back with false.
 */
public class ConfirmScreen extends Screen {
    protected final BooleanConsumer callback;
    private final Component message;
    private final Component yesButton;
    private final Component noButton;

    public ConfirmScreen(BooleanConsumer callback, Component title, Component message, Component yesButton,
                         Component noButton) {
        super(title);
        this.callback = callback;
        this.message = message;
        this.yesButton = yesButton;
        this.noButton = noButton;
    }

    @Override
    protected void init() {
        addRenderableWidget(new Button(width / 2 - 155, height / 6 + 96, 150, 20, yesButton, b -> callback.accept(true)));
        addRenderableWidget(new Button(width / 2 + 5, height / 6 + 96, 150, 20, noButton, b -> callback.accept(false)));
    }

    @Override
    public void render(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        var font = Minecraft.getInstance().font;
        g.text(font, title, (width - font.width(title)) / 2, 70, 0xFFFFFFFF);
        g.textWithWordWrap(font, message, width / 2 - 150, 90, 300, 0xFFFFFFFF);
        super.render(g, mouseX, mouseY);
    }
}
