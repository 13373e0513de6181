/*
 * Renders and handles clicks for the info screen content area, which has two modes depending on
 * InfoScreenState.current(). With no mod open, it draws a title and a two-column grid of mod
 * tiles, followed by one extra tile that offers an external link. With a mod open, it draws Back
 * and All mods labels above that mod's InfoPage. render and mouseClicked recompute the same layout
 * from the same inputs, so hit tests match what was drawn. render returns the content height, and
 * mouseClicked returns whether the click was used.
 */
package org.ixlafen.library.infoscreen;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;

import org.ixlafen.library.CoKLibrary;
import org.ixlafen.library.ui.TitleStyle;

public final class InfoScreenPanel {
    private static final String MORE_MODS_URL =
            "https://modhost.example/members/sample_team/projects";

    /**
     * Height of the Back / All mods row. The page body starts this far below top in both render
     * and mouseClicked.
     */
    private static final int BACK_ROW_H = 12;
    private static final int TITLE_H = 16;
    private static final int GRID_COLS = 2;
    private static final int GRID_GAP = 4;
    private static final String ICON_DIR = "textures/gui/mod_icons/";
    private static final Identifier WANT_MORE_TEX = modIcon("want_more");

    private InfoScreenPanel() {}

    /**
     * Icons are looked up by mod id: for example, id foo gives
     * cok_library:textures/gui/mod_icons/foo.png.
     */
    private static Identifier modIcon(String name) {
        return Identifier.fromNamespaceAndPath(CoKLibrary.MOD_ID, ICON_DIR + name + ".png");
    }

    // rawMouseX/Y — экранные координаты для тултипов (screen-space)
    public static int render(
            GuiGraphicsExtractor g, Font font,
            int contentX, int contentW, int top, int bottom,
            int mouseXRel, int mouseYRel, int scrollOffset,
            int rawMouseX, int rawMouseY
    ) {
        String current = InfoScreenState.current();
        // A current id with no registry entry is handled the same as having no mod open.
        InfoModEntry entry = current == null ? null : InfoScreenRegistry.get(current);

        if (entry == null) {
            // current указан, но мод ушёл из реестра → вернуться в select
            if (current != null) InfoScreenState.back();
            return renderModSelect(g, font, contentX, contentW, top, scrollOffset, mouseXRel, mouseYRel,
                    rawMouseX, rawMouseY);
        }

        MutableComponent backLabel = Component.translatable("gui.library.back");
        // Hover uses the row height BACK_ROW_H and the label's text width, which are the same
        // bounds mouseClicked tests.
        boolean backHovered = mouseXRel >= contentX && mouseXRel < contentX + font.width(backLabel)
                && mouseYRel >= top && mouseYRel < top + BACK_ROW_H;
        g.text(font, backLabel.withStyle(backHovered ? ChatFormatting.WHITE : ChatFormatting.GRAY), contentX, top, 0xFFFFFFFF);

        MutableComponent allModsLabel = Component.translatable("gui.library.all_mods");
        int allModsW = font.width(allModsLabel);
        // All mods is right-aligned: contentX 10, contentW 200 and label width 40 give x 170.
        int allModsX = contentX + contentW - allModsW;
        boolean allModsHovered = mouseXRel >= allModsX && mouseXRel < allModsX + allModsW
                && mouseYRel >= top && mouseYRel < top + BACK_ROW_H;
        g.text(font, allModsLabel.withStyle(allModsHovered ? ChatFormatting.WHITE : ChatFormatting.GRAY), allModsX, top, 0xFFFFFFFF);

        int bodyTop = top + BACK_ROW_H;
        // The label row is not shifted by scrollOffset; only the page receives the offset and
        // draws its own body below the row.
        int contentHeight = entry.page().render(g, font, contentX, contentW, bodyTop, bottom, mouseXRel, mouseYRel, scrollOffset);
        // The reported height counts the label row plus whatever height the page returns.
        return BACK_ROW_H + contentHeight;
    }

    private static int gridTop(int top, int scrollOffset) {
        // Scrolling moves the title and grid together, and the grid starts TITLE_H below the
        // scrolled title.
        return top - scrollOffset + TITLE_H;
    }

    // index-я плитка (0..n-1 = mod, n = want-more).
    private static int[] cardRect(int index, int contentX, int contentW, int gridTop) {
        // Square tiles: contentW 100 gives (100 - 4) / 2 = 48, so index 3 lands in column 1, row 1
        // at contentX + 52, gridTop + 52. The integer division can leave one unused pixel on the
        // right.
        int cardSize = (contentW - GRID_GAP * (GRID_COLS - 1)) / GRID_COLS;
        int col = index % GRID_COLS;
        int row = index / GRID_COLS;
        int x = contentX + col * (cardSize + GRID_GAP);
        int y = gridTop + row * (cardSize + GRID_GAP);
        return new int[]{x, y, cardSize, cardSize};
    }

    private static int renderModSelect(
            GuiGraphicsExtractor g, Font font,
            int contentX, int contentW, int top, int scrollOffset,
            int mouseXRel, int mouseYRel, int rawMouseX, int rawMouseY
    ) {
        // The title scrolls with the grid.
        int titleY = top - scrollOffset;
        TitleStyle.renderCentered(g, font, contentX, contentW,
                titleY + (TITLE_H - font.lineHeight) / 2,
                Component.translatable("gui.library.info_screen"));

        List<InfoModEntry> entries = InfoScreenRegistry.entries();
        int gridTop = gridTop(top, scrollOffset);

        for (int i = 0; i < entries.size(); i++) {
            int[] r = cardRect(i, contentX, contentW, gridTop);
            drawModCard(g, font, r[0], r[1], r[2], r[3], modIcon(entries.get(i).modId()), entries.get(i).displayName(),
                    mouseXRel, mouseYRel, rawMouseX, rawMouseY);
        }

        // The link tile always takes index n, directly after the last mod, so with no mods it sits
        // at the top left.
        int[] wantRect = cardRect(entries.size(), contentX, contentW, gridTop);
        drawWantMoreCard(g, wantRect[0], wantRect[1], wantRect[2], wantRect[3], mouseXRel, mouseYRel);
        // Height from the scrolled title to the bottom of the link tile; scrollOffset cancels out.
        // With 3 mods and 48 px tiles this is 16 + 52 + 48 = 116.
        return (wantRect[1] + wantRect[3]) - titleY;
    }

    // hover: подсветка + тултип с именем мода
    private static void drawModCard(GuiGraphicsExtractor g, Font font,
            int x, int y, int w, int h, Identifier icon, Component label,
            int mouseXRel, int mouseYRel, int rawMouseX, int rawMouseY) {
        // The hit test uses content-relative mouse coordinates, while the tooltip needs the raw
        // ones.
        boolean hovered = mouseXRel >= x && mouseXRel < x + w && mouseYRel >= y && mouseYRel < y + h;
        // The whole icon, UV 0 to 1, is stretched over the square tile.
        g.blit(icon, x, y, x + w, y + h, 0f, 1f, 0f, 1f);
        if (hovered) {
            g.fill(x, y, x + w, y + h, 0x30FFFFFF);
            g.setTooltipForNextFrame(font, label, rawMouseX, rawMouseY);
        }
    }

    // плитка "хочу больше модов" — как у мода, но без тултипа
    private static void drawWantMoreCard(GuiGraphicsExtractor g,
            int x, int y, int w, int h, int mouseXRel, int mouseYRel) {
        g.blit(WANT_MORE_TEX, x, y, x + w, y + h, 0f, 1f, 0f, 1f);
        boolean hovered = mouseXRel >= x && mouseXRel < x + w && mouseYRel >= y && mouseYRel < y + h;
        if (hovered) g.fill(x, y, x + w, y + h, 0x30FFFFFF);
    }

    public static boolean mouseClicked(
            int contentX, int contentW, int top, int bottom,
            double mx, double my, int scrollOffset, Font font
    ) {
        String current = InfoScreenState.current();
        InfoModEntry currentEntry = current == null ? null : InfoScreenRegistry.get(current);

        // In grid mode, mod tiles are tested first, then the link tile. A click on neither, such
        // as on the title, returns false.
        if (currentEntry == null) {
            List<InfoModEntry> entries = InfoScreenRegistry.entries();
            int gridTop = gridTop(top, scrollOffset);
            for (int i = 0; i < entries.size(); i++) {
                int[] r = cardRect(i, contentX, contentW, gridTop);
                if (mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3]) {
                    InfoScreenState.open(entries.get(i).modId());
                    return true;
                }
            }
            int[] wantRect = cardRect(entries.size(), contentX, contentW, gridTop);
            if (mx >= wantRect[0] && mx < wantRect[0] + wantRect[2]
                    && my >= wantRect[1] && my < wantRect[1] + wantRect[3]) {
                openMoreModsLink();
                return true;
            }
            return false;
        }

        // Клик по "All mods" → сразу в grid выбора модов, минуя все промежуточные под-уровни
        Component allModsLabel = Component.translatable("gui.library.all_mods");
        int allModsW = font.width(allModsLabel);
        int allModsX = contentX + contentW - allModsW;
        // All mods is tested before Back. The two labels only overlap when contentW is smaller
        // than both label widths together, and then All mods wins.
        if (mx >= allModsX && mx < allModsX + allModsW && my >= top && my < top + BACK_ROW_H) {
            // back() leaves the mod entirely, however deep the page's sub-pages are.
            InfoScreenState.back();
            return true;
        }
        Component backLabel = Component.translatable("gui.library.back");
        int backW = font.width(backLabel);
        if (mx >= contentX && mx < contentX + backW && my >= top && my < top + BACK_ROW_H) {
            goBackOneLevel();
            return true;
        }
        // Other clicks go to the page with its top just below the label row, the same top used
        // when rendering it.
        return currentEntry.page().mouseClicked(contentX, contentW, top + BACK_ROW_H, bottom, mx, my, scrollOffset);
    }

    private static void openMoreModsLink() {
        var mc = Minecraft.getInstance();
        // The current screen is captured so that either answer in the dialog returns to it.
        Screen previous = mc.gui.screen();
        mc.setScreenAndShow(new ConfirmLinkScreen(
                confirmed -> {
                    // The link opens only on confirm.
                    if (confirmed) Util.getPlatform().openUri(MORE_MODS_URL);
                    mc.setScreenAndShow(previous);
                },
                MORE_MODS_URL,
                true
        ));
    }

    // Назад на один уровень: если страница не на верхнем уровне — page.goBack(),
    // иначе — обратно к выбору модов.
    public static boolean goBackOneLevel() {
        String current = InfoScreenState.current();
        InfoModEntry currentEntry = current == null ? null : InfoScreenRegistry.get(current);
        if (currentEntry == null) return false;
        // A page inside a sub-page steps up one level through its own goBack, and only at its top
        // level does Back leave the mod. In grid mode there is no level to leave, so the method
        // returns false.
        if (currentEntry.page().isAtTopLevel()) {
            InfoScreenState.back();
        } else {
            currentEntry.page().goBack();
        }
        return true;
    }
}
