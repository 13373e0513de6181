/*
 * Builds a title component with gold marks on either side of royal-blue text, and draws it
 * horizontally centred within a span.
 */
package org.ixlafen.library.ui;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

public final class TitleStyle {

    private static final int TITLE_BLUE = 0x4169E1;

    private TitleStyle() {}

    public static MutableComponent bookended(Component text) {
        Component blueText = text.copy()
                .withStyle(Style.EMPTY.withColor(TextColor.fromRgb(TITLE_BLUE)));
        // The outer gold style reaches only the marks, because the inner copy sets its own colour.
        return Component.literal("\u269C ").append(blueText).append(Component.literal(" \u269C"))
                .withStyle(ChatFormatting.GOLD);
    }

    public static void renderCentered(GuiGraphicsExtractor g, Font font, int x, int width, int y, Component text) {
        Component title = bookended(text);
        // The clamp keeps a title that is too wide starting at x: a span of 100 with a 120-wide
        // title gives an offset of 0, not -10.
        int titleX = x + Math.max(0, (width - font.width(title)) / 2);
        g.text(font, title, titleX, y, 0xFFFFFFFF);
    }
}
