package org.ixlafen.library.wiki;

/**
 * Color inputs describing a mod's wiki appearance. "Primary" is the base from which the page
 * background, borders and headers are derived; "secondary 1/2/3" are three accent/text colors.
 * Contrast-aware derivation lives in {@link WikiTheme} internally, so callers only supply these
 * base colors.
 * <p>
 * By default {@code light} is false, giving a dark wiki derived from the primary color. Use
 * {@link #light(int, int, int, int)} for a light themed wiki.
 * <p>
 * The record owns its cache identity ({@link #cacheKey()}): themes with the same cache key share
 * cached renders.
 */
public record ModTheme(int primary, int secondary1, int secondary2, int secondary3, boolean light) {

    /**
     * This constructor always gives a dark theme.
     */
    public ModTheme(int primary, int secondary1, int secondary2, int secondary3) {
        this(primary, secondary1, secondary2, secondary3, false);
    }

    /**
     * There is no third accent here, so secondary2 is reused as secondary3.
     */
    public ModTheme(int primary, int secondary1, int secondary2) {
        this(primary, secondary1, secondary2, secondary2, false);
    }

    public static ModTheme light(int primary, int secondary1, int secondary2, int secondary3) {
        return new ModTheme(primary, secondary1, secondary2, secondary3, true);
    }

    public static ModTheme light(int primary, int secondary1, int secondary2) {
        return new ModTheme(primary, secondary1, secondary2, secondary2, true);
    }

    /** Stable, theme-determined cache token. */
    String cacheKey() {
        // The light flag is part of the key, so a light and a dark theme with the same colors
        // never share renders. Hex is unpadded and lowercase, e.g. 0x4169E1 gives "4169e1".
        return Integer.toHexString(primary) + "_"
                + Integer.toHexString(secondary1) + "_"
                + Integer.toHexString(secondary2) + "_"
                + Integer.toHexString(secondary3) + "_"
                + light;
    }
}
