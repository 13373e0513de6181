package org.ixlafen.library.wiki;

/**
 * Internal contrast-aware palette derived from a {@link ModTheme}. This is what
 * {@link WikiPageRenderer} and {@link WikiNavGrid} actually read when generating CSS and nav-grid
 * HTML. The public API never sees these roles — a mod gives its theme base colors and
 * {@code WikiTheme} chooses the text/border/header/etc. colors of the final wiki screen.
 */
final class WikiTheme {

    private final int secondary1;
    private final int secondary2;
    private final int secondary3;
    private final int bg;
    private final int border;
    private final int tableHeaderBg;
    private final int text;
    private final int dataTableHeaderBg;
    private final int dataTableHeaderText;

    private WikiTheme(int secondary1, int secondary2, int secondary3, int bg, int border, int tableHeaderBg,
            int text, int dataTableHeaderBg, int dataTableHeaderText) {
        this.secondary1 = secondary1;
        this.secondary2 = secondary2;
        this.secondary3 = secondary3;
        this.bg = bg;
        this.border = border;
        this.tableHeaderBg = tableHeaderBg;
        this.text = text;
        this.dataTableHeaderBg = dataTableHeaderBg;
        this.dataTableHeaderText = dataTableHeaderText;
    }

    /**
     * Derives a full palette from a public {@link ModTheme}, contrast-adjusted per the theme's
     * {@link ModTheme#light() lightness}.
     */
    static WikiTheme of(ModTheme theme) {
        boolean light = theme.light();

        // sec1 is needed adjusted below for the data-table colors.
        int sec1 = contrastFor(theme.secondary1(), light);
        int bg, border, rawHeader, textColor;

        if (light) {
            // Light: background is the primary lerped toward white (t=0.55), dark text.
            // border is the primary tilted toward black (t=0.35), lifted if too dark;
            // the header is the primary tilted toward black (t=0.15).
            bg = blend(theme.primary(), 0xFFFFFF, 0.55);
            // E.g. primary 0x808080 gives 0x535353, which is already bright enough and so is not
            // lifted.
            border = ensureMinBrightness(blend(theme.primary(), 0x000000, 0.35));
            rawHeader = blend(theme.primary(), 0x000000, 0.15);
            textColor = 0x1A1A2E;
        } else {
            // Dark: background is the primary lerped far toward black, light text.
            bg = blend(theme.primary(), 0x000000, 0.90);
            // E.g. primary 0x808080 gives 0x3A3A3A with luminance 0.23, which is lifted to
            // 0x646464.
            border = ensureMinBrightness(blend(theme.primary(), 0x000000, 0.55)); // lifted if too dark
            rawHeader = blend(theme.primary(), 0x000000, 0.78);
            textColor = 0xDADADA;
        }

        int sec2 = contrastFor(theme.secondary2(), light);
        int sec3 = contrastFor(theme.secondary3(), light);

        // General component headers always use the primary derivation.
        // Data-table headers use secondary1 with regular text in light mode, and the
        // derived header block with sec1 text in dark mode.
        int tableHeaderBg = rawHeader;
        // In light mode sec1 is darkened for use as text, so the header background under dark
        // text takes the theme's own secondary1 instead.
        int dataTableHeaderBg = light ? theme.secondary1() : rawHeader;
        int dataTableHeaderText = light ? textColor : sec1;

        return new WikiTheme(sec1, sec2, sec3, bg, border, tableHeaderBg, textColor, dataTableHeaderBg,
                dataTableHeaderText);
    }

    String secondary1() {
        return hex(secondary1);
    }

    String secondary2() {
        return hex(secondary2);
    }

    String secondary3() {
        return hex(secondary3);
    }

    String bg() {
        return hex(bg);
    }

    /** {@link #bg()} as an opaque {@code 0xAARRGGBB}, for {@code GuiGraphicsExtractor.fill} calls. */
    int bgArgb() {
        // blend keeps colors within 24 bits, so ORing in full alpha gives an opaque color.
        return 0xFF000000 | bg;
    }

    String border() {
        return hex(border);
    }

    String tableHeaderBg() {
        return hex(tableHeaderBg);
    }

    String dataTableHeaderBg() {
        return hex(dataTableHeaderBg);
    }

    String dataTableHeaderText() {
        return hex(dataTableHeaderText);
    }

    String text() {
        return hex(text);
    }

    // ── internals ────────────────────────────────────────────────────────

    private static String hex(int rgb) {
        // The mask drops any alpha bits so the output is always six digits, e.g. 0xFF4169E1 gives
        // "#4169E1".
        return String.format("#%06X", rgb & 0xFFFFFF);
    }

    /**
     * Returns {@code color} as-is when it has adequate contrast on the wiki background. In light
     * mode a color with luminance above 0.75 is replaced by a darker version of itself;
     * in dark mode colors pass through.
     */
    private static int contrastFor(int color, boolean light) {
        if (!light)
            return color;
        // E.g. white (luminance 1.0) becomes 0x404040. A color at exactly 0.75 is kept.
        return luminance(color) > 0.75 ? blend(color, 0x000000, 0.75) : color;
    }

    /**
     * Guards a derived border: if it would be nearly invisible (luminance below 0.25), lift it
     * toward a mid-gray.
     */
    private static int ensureMinBrightness(int color) {
        // E.g. black becomes 0x4D4D4D.
        return luminance(color) < 0.25 ? blend(color, 0x808080, 0.6) : color;
    }

    private static double luminance(int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        // The weights sum to 1, so the result runs from 0 (black) to 1 (white).
        return (0.299 * r + 0.587 * g + 0.114 * b) / 255.0;
    }

    /**
     * Linear blend of two RGB colors. {@code toward=0xFFFFFF} with positive {@code towardWeight}
     * lightens; {@code toward=0x000000} darkens.
     */
    private static int blend(int color, int toward, double towardWeight) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int tr = (toward >> 16) & 0xFF;
        int tg = (toward >> 8) & 0xFF;
        int tb = toward & 0xFF;

        // A weight of 0 returns color and a weight of 1 returns toward. Weights in 0..1 keep each
        // channel within 0..255.
        int nr = (int) Math.round(r * (1.0 - towardWeight) + tr * towardWeight);
        int ng = (int) Math.round(g * (1.0 - towardWeight) + tg * towardWeight);
        int nb = (int) Math.round(b * (1.0 - towardWeight) + tb * towardWeight);

        return (nr << 16) | (ng << 8) | nb;
    }
}
