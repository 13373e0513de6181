/*
 * Checks that with a cok_artifacts mod loaded, the side panel and the recipe book shift both give
 * way. No info button is drawn, a click where the toggle would sit leaves the panel closed, and
 * the book keeps its vanilla offset.
 */
package org.ixlafen.library;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.ixlafen.library.panel.SharedPanelState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs in its own JVM with a cok_artifacts mod loaded (see the build). */
class ArtifactsYieldTest {
    @TempDir
    Path world;

    @Test
    void panelAndRecipeBookMixinStandAsideForCokArtifacts() {
        TestWorld game = new TestWorld(world);
        List<String> frame = game.mc.renderFrame(0, 0);
        assertFalse(frame.stream().anyMatch(l -> l.contains("info_button_sprite_sheet")), frame.toString());
        game.mc.click(255, 100, 0);
        assertFalse(SharedPanelState.isOpen());

        RecipeBookComponent<?> book = new RecipeBookComponent<>();
        book.init(427, 240);
        // 86 is the unshifted offset for this width; without that mod, RecipeBookOffsetTest
        // expects 86 + 14 here.
        assertEquals(86, book.getXOffset());
    }
}
