// Stand-in for the game's ImageButton: a button drawn as one sprite.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class ImageButton extends Button {
    private final Identifier sprite;

    public ImageButton(int x, int y, int width, int height, Identifier sprite, Consumer<Button> onPress) {
        super(x, y, width, height, Component.literal(""), onPress);
        this.sprite = sprite;
    }

    @Override
    public void render(GuiGraphicsExtractor g) {
        // Always 20 by 18 and one sprite, whatever the size or hover state.
        g.blit(RenderPipelines.GUI_TEXTURED, sprite, getX(), getY(), 0, 0, 20, 18, 20, 18);
    }
}
