// Stand-in for the game's GuiGraphicsExtractor: draws nothing, keeps each draw call as a readable
// line (positions after the pose transform).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    private final List<String> lines = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public List<String> lines() {
        return lines;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    private String at(float x, float y) {
        Vector2f p = pose.transformPosition(x, y, new Vector2f());
        return Math.round(p.x) + "," + Math.round(p.y);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v,
                     int width, int height, int textureWidth, int textureHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, width, height, textureWidth, textureHeight);
    }

    /**
     * Pipeline, region size and texture size are ignored and u, v are truncated; the real call
     * samples that region of the texture.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v,
                     int width, int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        lines.add("blit " + texture + " at " + at(x, y) + " size " + width + "x" + height
                + " uv " + (int) u + "," + (int) v);
    }

    public void blit(Identifier texture, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1) {
        lines.add("blit " + texture + " at " + at(x0, y0) + " size " + (x1 - x0) + "x" + (y1 - y0) + " uv 0,0");
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        lines.add("fill " + at(x0, y0) + " to " + at(x1, y1) + " color " + Integer.toHexString(color));
    }

    /**
     * Font and colour are ignored; only the text and its transformed position are kept.
     */
    public void text(Font font, String text, int x, int y, int color) {
        lines.add("text '" + text + "' at " + at(x, y));
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color) {
        text(font, text.text(), x, y, color);
    }

    public void textWithWordWrap(Font font, FormattedText text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.split(text, width)) {
            text(font, line, x, y, color);
            y += font.lineHeight;
        }
    }

    public void item(ItemStack stack, int x, int y) {
        lines.add("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " at " + at(x, y));
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        // Records the tooltip at once with untransformed coordinates; the real call defers it to
        // the end of the frame.
        lines.add("tooltip '" + text.getString() + "' at " + x + "," + y);
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        lines.add("scissor " + x0 + "," + y0 + " to " + x1 + "," + y1);
    }

    public void disableScissor() {
        lines.add("scissor off");
    }
}
