/*
 * Checks the 14 px shift the mixin adds to the recipe book: init adds 14 to the vanilla x offset,
 * while the next-to-container check still follows the screen width, not the shifted offset.
 */
package org.ixlafen.library.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.junit.jupiter.api.Test;

class RecipeBookOffsetTest {

    @Test
    void initVisualsShiftsTheBookAndTheNextToGuiCheckFollowsTheWidth() {
        RecipeBookComponent<?> book = new RecipeBookComponent<>();
        book.init(427, 240); // wide enough: vanilla offset 86
        assertEquals(86 + 14, book.getXOffset());
        assertTrue(book.isOffsetNextToMainGUI());

        book.init(300, 240); // too narrow: vanilla offset 0
        // Here the offset is 0 + 14, nonzero, yet the next-to check stays false.
        assertEquals(14, book.getXOffset());
        assertFalse(book.isOffsetNextToMainGUI());
    }
}
