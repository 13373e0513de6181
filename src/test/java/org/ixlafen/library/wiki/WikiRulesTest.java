/*
 * Checks that WikiTheme derives fixed palettes from a dark and a light ModTheme, and that
 * WikiNavGrid lays out and hit-tests a two-column grid of five entries.
 */
package org.ixlafen.library.wiki;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class WikiRulesTest {

    /**
     * Eight colours in one fixed order, so a single list comparison covers the whole palette.
     */
    private static List<String> palette(WikiTheme t) {
        return List.of(t.bg(), t.border(), t.tableHeaderBg(), t.text(), t.secondary1(), t.secondary2(),
                t.dataTableHeaderBg(), t.dataTableHeaderText());
    }

    @Test
    void darkThemeDarkensThePrimaryLiftsADimBorderAndKeepsAccents() {
        WikiTheme dark = WikiTheme.of(new ModTheme(0x808080, 0xFFFFFF, 0x123456));
        assertEquals(List.of("#0D0D0D", "#646464", "#1C1C1C", "#DADADA", "#FFFFFF", "#123456", "#1C1C1C", "#FFFFFF"),
                palette(dark));
        // bgArgb is bg with full alpha, so #0D0D0D gives 0xFF0D0D0D.
        assertEquals(0xFF0D0D0D, dark.bgArgb());
    }

    @Test
    void lightThemeLightensThePrimaryAndDarkensBrightAccentsButNotTheDataHeaderUnderDarkText() {
        WikiTheme light = WikiTheme.of(ModTheme.light(0x808080, 0xFFFFFF, 0x123456));
        assertEquals(List.of("#C6C6C6", "#535353", "#6D6D6D", "#1A1A2E", "#404040", "#123456", "#FFFFFF", "#1A1A2E"),
                palette(light));
    }

    @Test
    void navGridLaysOutTwoColumnsCentresATrailingOddEntryAndHitTestsCells() {
        assertEquals(3, WikiNavGrid.rows(5));
        assertEquals(0, WikiNavGrid.totalHeight(0, 38));
        assertEquals(122, WikiNavGrid.totalHeight(5, 38));
        // The expected values imply 98-px cells with 4-px gaps in a 200-px row: 3 rows of 38 plus
        // 2 gaps give 122, and the lone fifth cell sits at (200-98)/2 = 51, y 2*(38+4) = 84.
        assertArrayEquals(new int[] {102, 0, 98, 38}, WikiNavGrid.rect(1, 5, 200, 38));
        assertArrayEquals(new int[] {51, 84, 98, 38}, WikiNavGrid.rect(4, 5, 200, 38));

        // Points are absolute with the grid at (10,20), so 10 + 102 lands on the right cell's left
        // edge.
        assertEquals(1, WikiNavGrid.hitTest(5, 200, 10, 20, 10 + 102, 20, 38));
        assertEquals(-1, WikiNavGrid.hitTest(5, 200, 10, 20, 10 + 99, 20, 38)); // the gap
        assertEquals(4, WikiNavGrid.hitTest(5, 200, 10, 20, 10 + 51, 20 + 84, 38));
        assertEquals(-1, WikiNavGrid.hitTest(5, 200, 10, 20, 10 + 20, 20 + 84, 38)); // beside the centred cell
    }
}
