package org.ixlafen.library.wiki;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

/**
 * Renders a wiki-styled grid of navigation entries (icon + label + clickable area). Used by
 * {@link MultiPageWikiPage} for the sub-page icon grid beneath the top-level page.
 *
 * <h3>Layout</h3> 2-column grid with even gaps; a trailing odd entry is centered. The area above
 * each label holds the item icon (scaled to {@link #ICON_SIZE} by default); below sits the centered
 * label in a Georgia serif style. When an entry is hovered a light overlay covers the whole button.
 *
 * <h3>Rendering pipeline</h3> Button chrome and labels are built as HTML/CSS and rendered to a
 * cached texture by {@link #render}; item icons and the hover overlay are drawn on top by
 * {@link #renderIcons}. A {@link Style} carries the sizes and colors used by both.
 */
public final class WikiNavGrid {

    // ── Layout metrics (pre-supersample) ────────────────────────────────
    public static final int COLS = 2;
    /**
     * The cell height includes the icon area (ICON_AREA_H) and the label row below it.
     */
    public static final int BTN_H = 38;
    public static final int ICON_AREA_H = 22;
    private static final int LABEL_FONT_SIZE = 7;

    /**
     * Item icons are drawn at 16 and scaled to this size, so 20 means ×1.25.
     */
    public static final int ICON_SIZE = 20;

    private static final int GAP = 4;
    private static final int BORDER = 1;
    private static final int ICON_Y_NUDGE = 2;

    /** A single navigation entry: a short label and an icon. */
    public record Entry(String label, ItemStack icon) {
    }

    /**
     * Grid-level styling: cell height, icon/label box sizes, and the colors used to draw the grid
     * chrome. Color strings are CSS hex ({@code #RRGGBB}). Hover uses a fixed light overlay.
     */
    public record Style(
            int iconSize,
            int iconAreaH,
            int btnH,
            String labelColorHex,
            String borderColorHex,
            String cardBgHex) {
        /** Standard defaults, sourced from the theme. */
        public static Style defaultFor(ModTheme modTheme) {
            WikiTheme theme = WikiTheme.of(modTheme);
            return new Style(
                    ICON_SIZE,
                    ICON_AREA_H,
                    BTN_H,
                    theme.secondary1(),
                    theme.border(),
                    theme.tableHeaderBg());
        }

        /**
         * Style geometry + colors fully describe what a grid looks like, so this key is unique.
         */
        String cacheKey() {
            return iconSize + "_"
                    + iconAreaH + "_"
                    + btnH + "_"
                    + strip(labelColorHex) + "_"
                    + strip(borderColorHex) + "_"
                    + strip(cardBgHex);
        }

        private static String strip(String hex) {
            return hex.replace("#", "").toLowerCase();
        }
    }

    private WikiNavGrid() {
    }

    /** Number of rows needed for {@code count} entries. */
    public static int rows(int count) {
        // This is ceiling division. E.g. 5 entries give 3 rows, and 0 entries give 0.
        return (count + COLS - 1) / COLS;
    }

    /** Total pixel height of the grid at {@code btnH} per cell. */
    public static int totalHeight(int count, int btnH) {
        int rows = rows(count);
        // Gaps sit only between rows. E.g. 3 rows at 38 give 3*38 + 2*4 = 122, and 0 entries give
        // 0.
        return rows * btnH + Math.max(0, rows - 1) * GAP;
    }

    // ── Coordinate helper ────────────────────────────────────────────────

    /**
     * Returns {@code {x, y, w, h}} for the entry at {@code index}, relative to the grid's top-left
     * corner. A trailing entry in an odd-sized grid is centered horizontally.
     */
    public static int[] rect(int index, int count, int contentW, int btnH) {
        int col = index % COLS;
        int row = index / COLS;
        // Two columns share one gap. E.g. width 200 gives (200-4)/2 = 98 per button.
        int btnW = (contentW - GAP) / COLS;
        boolean trailingOdd = (count % COLS != 0) && (index == count - 1);
        // A trailing odd entry is centered. E.g. with width 200 and button 98, x = 51.
        int x = trailingOdd ? (contentW - btnW) / 2 : col * (btnW + GAP);
        // Rows are stacked with GAP between them, matching totalHeight.
        int y = row * (btnH + GAP);
        return new int[] { x, y, btnW, btnH };
    }

    // ── HTML builder ────────────────────────────────────────────────────

    /** HTML variant using theme colors + standard sizing. */
    public static String buildHtml(List<Entry> entries, int contentW, ModTheme modTheme) {
        return buildHtml(entries, contentW, WikiTheme.of(modTheme), Style.defaultFor(modTheme));
    }

    /** HTML variant using theme colors and a custom {@link Style}. */
    public static String buildHtml(List<Entry> entries, int contentW, ModTheme modTheme, Style style) {
        return buildHtml(entries, contentW, WikiTheme.of(modTheme), style);
    }

    private static String buildHtml(List<Entry> entries, int contentW, WikiTheme theme, Style style) {
        // Every coordinate below is multiplied by the supersample factor, so the HTML is laid out
        // at texture resolution.
        int ss = WikiPageRenderer.SUPERSAMPLE;
        StringBuilder html = new StringBuilder()
                .append("<div style=\"position:relative;height:")
                .append(totalHeight(entries.size(), style.btnH()) * ss).append("px;\">");
        for (int i = 0; i < entries.size(); i++) {
            int[] r = rect(i, entries.size(), contentW, style.btnH());
            int cssX = r[0] * ss;
            int cssY = r[1] * ss;
            // CSS border sits outside the content box, so one border width is removed from each
            // side. E.g. (98-2)*4 + 2*4 = 392 = 98*4.
            int cssW = (r[2] - BORDER * 2) * ss;
            int cssH = (r[3] - BORDER * 2) * ss;
            int labelTop = style.iconAreaH() * ss;
            // The clamp keeps the height from going negative when iconAreaH exceeds the card
            // height.
            int labelHeight = Math.max(0, cssH - labelTop);
            html.append("<div style=\"position:absolute;")
                    .append("left:").append(cssX).append("px;")
                    .append("top:").append(cssY).append("px;")
                    .append("width:").append(cssW).append("px;")
                    .append("height:").append(cssH).append("px;")
                    .append("overflow:hidden;")
                    .append("background-color:").append(style.cardBgHex()).append(";")
                    .append("border:").append(BORDER * ss).append("px solid ").append(style.borderColorHex())
                    .append(";\">")
                    // Label row — full-width, text horizontally centered below the icon area.
                    .append("<div style=\"position:absolute;left:0;top:").append(labelTop).append("px;")
                    .append("width:100%;height:").append(labelHeight).append("px;")
                    .append("overflow:hidden;")
                    .append("text-align:center;line-height:1.15;")
                    .append("font-family:Georgia,'Times New Roman',serif;")
                    .append("font-size:").append(LABEL_FONT_SIZE * ss).append("px;")
                    .append("color:").append(style.labelColorHex()).append(";\">")
                    .append(escape(entries.get(i).label()))
                    .append("</div>")
                    .append("</div>");
        }
        html.append("</div>");
        return html.toString();
    }

    // ── Rendering ────────────────────────────────────────────────────────

    /** Button chrome + labels rendered to a texture with the default style. No item icons — caller overlays them. */
    public static WikiPageRenderer.RenderedPage render(
            String modId, String cacheKey, List<Entry> entries, ModTheme theme, int contentW) {
        return render(modId, cacheKey, entries, theme, contentW, Style.defaultFor(theme));
    }

    /** Button chrome + labels rendered to a Minecraft texture. */
    public static WikiPageRenderer.RenderedPage render(
            String modId, String cacheKey, List<Entry> entries, ModTheme theme, int contentW, Style style) {
        WikiTheme wikiTheme = WikiTheme.of(theme);
        // Labels and icons are not in this key. The caller's cacheKey must tell apart grids with
        // different labels but the same count. navGrid adds the width.
        String key = cacheKey + "_" + entries.size() + "_" + theme.cacheKey()
                + "_" + style.cacheKey();
        return WikiPageRenderer.navGrid(modId, key,
                buildHtml(entries, contentW, wikiTheme, style), contentW, wikiTheme.bg());
    }

    /**
     * Renders item icons on top of the texture-backed grid. Must be called inside the same frame as
     * {@link #render} (after {@code blit}).
     * <p>
     * A hovered button gets a light overlay drawn over its whole area.
     */
    public static void renderIcons(
            GuiGraphicsExtractor g,
            List<Entry> entries,
            int contentW,
            int gridOriginX,
            int gridOriginY,
            int mx,
            int my,
            Style style) {
        for (int i = 0; i < entries.size(); i++) {
            int[] r = rect(i, entries.size(), contentW, style.btnH());
            int x = gridOriginX + r[0];
            int y = gridOriginY + r[1];
            int w = r[2];
            int h = r[3];

            // This uses the same half-open rectangle test as hitTest, so the hover and the click
            // always agree.
            boolean hovered = mx >= x && mx < x + w && my >= y && my < y + h;

            if (hovered) {
                // The overlay is white at alpha 0x33, drawn before the icon so the icon stays on
                // top.
                g.fill(x, y, x + w, y + h, 0x33FFFFFF);
            }

            // Centered icon in the icon area above the label, nudged down slightly
            // for visual balance inside the cell.
            ItemStack icon = entries.get(i).icon();
            if (icon != null && !icon.isEmpty()) {
                int iconX = x + (w - style.iconSize()) / 2;
                // E.g. with the defaults, (22-20)/2 + 2 = 3 pixels below the cell top.
                int iconY = y + (style.iconAreaH() - style.iconSize()) / 2 + ICON_Y_NUDGE;
                drawScaledItem(g, icon, iconX, iconY, style.iconSize());
            }
        }
    }

    /**
     * Renders a 16×16 item stack scaled to {@code iconSize} by scaling the 2D pose, since
     * {@code g.item()} draws at 16×16.
     */
    private static void drawScaledItem(GuiGraphicsExtractor g, ItemStack stack, int x, int y, int iconSize) {
        float scale = iconSize / 16.0f;
        // Push and pop keep the translate and scale from leaking into later draws.
        g.pose().pushMatrix();
        g.pose().translate(x, y);
        g.pose().scale(scale, scale);
        g.item(stack, 0, 0);
        g.pose().popMatrix();
    }

    /** Hit-tests which entry index sits at ({@code mx, my}) given the grid's on-screen origin. */
    public static int hitTest(
            int count, int contentW, int gridOriginX, int gridOriginY, double mx, double my, int btnH) {
        // This returns the first cell containing the point, or -1 when none does, including when
        // count is 0.
        for (int i = 0; i < count; i++) {
            int[] r = rect(i, count, contentW, btnH);
            int x = gridOriginX + r[0];
            int y = gridOriginY + r[1];
            if (mx >= x && mx < x + r[2] && my >= y && my < y + r[3]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The label goes into element text, not an attribute, so only these three characters are
     * replaced. The & is replaced first so the entities produced are not escaped again.
     */
    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
