/*
 * Tests the Info tab's mod wiki through the same frame log. Two mods register wikis in a static
 * block, and each test opens the panel on the Info tab, then clicks and reads the mod tiles, page
 * textures, nav grid and history. Each rendered page appears as a dynamic texture whose id starts
 * with its mod and page name.
 */
package org.ixlafen.library.wiki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.ConfirmLinkScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Util;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.ixlafen.library.TestWorld;
import org.ixlafen.library.infoscreen.InfoModEntry;
import org.ixlafen.library.infoscreen.InfoScreenRegistry;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Info tab is the fourth tab; its content starts at (48,46), 129 px wide. Mods are tiles of
 * 62 px in two columns from y 62, sorted by id: brokenmod, testmod, then the want-more tile.
 */
class InfoWikiTest {
    /**
     * The same four colours are passed to every page of both test wikis.
     */
    private static final ModTheme THEME = new ModTheme(0x4169E1, 0xFFD700, 0x90EE90, 0xFF8C00);
    /**
     * Line prefixes for the dynamic textures of testmod's home page and of its second sub-page.
     */
    private static final String HOME = "blit cok_library:dynamic/wiki_testmod_home_";
    private static final String TWO = "blit cok_library:dynamic/wiki_testmod_two_";

    static {
        // As another mod registers its wiki.
        List<MultiPageWikiPage.SubPage> subPages = List.of(
                new MultiPageWikiPage.SubPage("one", Component.literal("One"), () -> new ItemStack(Items.COAL)),
                new MultiPageWikiPage.SubPage("two", Component.literal("Two"), () -> new ItemStack(Items.STONE)));
        InfoScreenRegistry.register(new InfoModEntry("testmod", Component.literal("Test Mod"),
                () -> new ItemStack(Items.STONE), new MultiPageWikiPage("testmod", THEME, "home", subPages)));
        // brokenmod has no sub-pages, and its home page fails to draw;
        // missingPageIsLoggedOnceAndDrawsNothing relies on that.
        InfoScreenRegistry.register(new InfoModEntry("brokenmod", Component.literal("Broken"),
                () -> new ItemStack(Items.COAL), new MultiPageWikiPage("brokenmod", THEME, "home", List.of())));
    }

    @TempDir
    Path world;
    TestWorld game;

    @BeforeEach
    void openInfoTab() {
        game = new TestWorld(world);
        game.mc.renderFrame(0, 0);
        game.mc.click(255, 100, 0);
        game.mc.renderFrame(0, 0);
        // Tab row 3 starts at 40 + 81 = 121, so a click at y 126 selects the Info tab.
        game.mc.click(10, 126, 0);
    }

    private List<String> frame() {
        return game.mc.renderFrame(0, 0);
    }

    private static boolean has(List<String> frame, String start) {
        return frame.stream().anyMatch(line -> line.startsWith(start));
    }

    /** The y of the nav grid under the home page, read from the frame. */
    private static int gridY(List<String> frame) {
        String grid = frame.stream().filter(l -> l.startsWith("blit cok_library:dynamic/wiki_testmod_navgrid_"))
                .findFirst().orElseThrow();
        // Captures the y from the line's "at x,y" part.
        return Integer.parseInt(grid.replaceAll(".* at \\d+,(\\d+) .*", "$1"));
    }

    @Test
    void modGridOpensThemedPagesAndSubPages() {
        List<String> grid = frame();
        // Sorted by id, brokenmod takes the first tile at x 48 and testmod the second at 114, 66
        // px along; the want-more tile wraps to the next row at y 128.
        assertTrue(has(grid, "blit cok_library:textures/gui/mod_icons/testmod.png at 114,62 size 62x62"));
        assertTrue(has(grid, "blit cok_library:textures/gui/mod_icons/want_more.png at 48,128"));

        game.mc.click(116, 64, 0);
        List<String> home = frame();
        // The texture id is the second word of the blit line.
        String texture = home.stream().filter(l -> l.startsWith(HOME)).findFirst().orElseThrow().split(" ")[1];
        // Rendered at four times the 129 px content width.
        DynamicTexture registered = (DynamicTexture) game.mc.getTextureManager().getTexture(
                Identifier.fromNamespaceAndPath("cok_library", texture.substring("cok_library:".length())));
        assertEquals(516, registered.getPixels().getWidth());
        assertTrue(has(home, "text '< Back' at 48,46"));
        int gridY = gridY(home);
        // The nav grid draws each sub-page's icon, and coal belongs to the first sub-page.
        assertTrue(has(home, "item minecraft:coal at "));

        game.mc.click(116, gridY + 5, 0); // the second cell
        List<String> two = frame();
        assertTrue(has(two, TWO));
        // A sub-page has no nav grid of its own.
        assertFalse(has(two, "blit cok_library:dynamic/wiki_testmod_navgrid_"));

        game.mc.click(50, 48, 0); // Back to the top
        assertTrue(has(frame(), HOME));
        game.mc.click(140, 48, 0); // All mods
        assertTrue(has(frame(), "blit cok_library:textures/gui/mod_icons/testmod.png"));

        game.mc.click(0, 0, 3); // history: the home page, then page two, then forward to home
        assertTrue(has(frame(), HOME));
        game.mc.click(0, 0, 3);
        assertTrue(has(frame(), TWO));
        game.mc.click(0, 0, 4);
        assertTrue(has(frame(), HOME));
    }

    @Test
    void renderingAtANewWidthReleasesTheOldWidthsTexture() {
        game.mc.click(116, 64, 0);
        String texture = frame().stream().filter(l -> l.startsWith(HOME)).findFirst().orElseThrow().split(" ")[1];
        Identifier narrow = Identifier.fromNamespaceAndPath("cok_library", texture.substring("cok_library:".length()));
        // As a caller drawing the page at the window's width does after a resize.
        WikiPageRenderer.RenderedPage wide = WikiPageRenderer.page("testmod", "home", THEME, 200);
        // Once the page is drawn at 200 px, the texture registered for the 129 px render is
        // released.
        assertNull(game.mc.getTextureManager().getTexture(narrow));
        assertNotNull(game.mc.getTextureManager().getTexture(wide.texture()));
    }

    @Test
    void wantMoreTileAsksBeforeOpeningTheLink() {
        // The point 50,130 lies in the want-more tile at 48,128.
        game.mc.click(50, 130, 0);
        assertInstanceOf(ConfirmLinkScreen.class, game.mc.gui.screen());
        int opened = Util.getPlatform().openedUris.size();
        // Cancelling returns to the inventory without opening a link, so the platform's opened
        // count stays the same.
        game.press("Cancel");
        assertInstanceOf(InventoryScreen.class, game.mc.gui.screen());
        assertEquals(opened, Util.getPlatform().openedUris.size());

        game.mc.click(50, 130, 0);
        game.press("Open in Browser");
        // Confirming opens exactly one link and also returns to the inventory.
        assertEquals(opened + 1, Util.getPlatform().openedUris.size());
        assertInstanceOf(InventoryScreen.class, game.mc.gui.screen());
    }

    @Test
    void missingPageIsLoggedOnceAndDrawsNothing() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is swapped for a buffer so the failure lines can be counted; the finally
        // block restores it even when an assert fails.
        System.setErr(new PrintStream(log, true));
        try {
            // Opens the brokenmod tile at 48,62.
            game.mc.click(50, 64, 0);
            assertFalse(has(frame(), "blit cok_library:dynamic/wiki_brokenmod"));
            // A second frame checks that the failure is not logged again on each redraw.
            frame();
        } finally {
            System.setErr(err);
        }
        // The -1 limit keeps trailing empty pieces, so the piece count minus one gives exactly how
        // often the message appears.
        assertEquals(1, log.toString().split("Failed to render wiki page", -1).length - 1, log.toString());
        game.mc.click(140, 48, 0);
        // All mods still works after the failed page, and brokenmod's tile is drawn again.
        assertTrue(has(frame(), "blit cok_library:textures/gui/mod_icons/brokenmod.png"));
    }
}
