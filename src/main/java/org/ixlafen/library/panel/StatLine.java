package org.ixlafen.library.panel;

/**
 * One row of the shared panel's stat list — a source/attribute label and its modifier value,
 * rendered "Label +value" with no parentheses or separators.
 *
 * @param value the modifier value (already in the displayed format — a percent's 100x scaling is
 *              applied where the value is collected, not here)
 */
public record StatLine(String label, double value, Format format) {
    public enum Format {
        /** Flat amount: "+3.5" / "-3" */
        FLAT,
        /** Percent (already x100): "+12.50%" / "+5.00%" */
        PERCENT,
        /** Duration in seconds; an infinite duration (positive infinity) renders as infinity. */
        SECONDS
    }

    public String formatValue() {
        if (format == Format.SECONDS && Double.isInfinite(value)) {
            return "∞";
        }
        // Zero gets a "+". Negatives get their "-" from the number itself.
        String sign = value >= 0 ? "+" : "";
        // Round to at most 2 decimals, dropping a needless trailing .00 (e.g. 3.50000001 -> "3.50",
        // 3.0 -> "3"), so the panel never shows floating-point noise or redundant zero decimals.
        double rounded = Math.round(value * 100.0) / 100.0;
        // Whole values print with no decimals (3.0 gives "3"), and the rest print with two (3.456
        // gives "3.46"). %.2f uses the default locale's decimal separator.
        String number = rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.format("%.2f", rounded);
        return switch (format) {
            case FLAT -> sign + number;
            // PERCENT ignores the trimmed number and always shows two decimals, so 5 gives
            // "+5.00%".
            case PERCENT -> sign + String.format("%.2f", rounded) + "%";
            // SECONDS never shows a sign.
            case SECONDS -> number + "s";
        };
    }
}
