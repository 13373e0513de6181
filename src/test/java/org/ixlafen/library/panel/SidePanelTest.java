/*
 * Drives the inventory side panel with simulated clicks, keys and scrolls, then reads each
 * rendered frame as a log of blit, text and item lines with their coordinates. Each test starts a
 * fresh world with the inventory open, opens the panel with the toggle and then picks a tab from
 * the tab strip. Extra equipment comes from one provider registered for the whole class, and each
 * test refills the list that provider returns.
 */
package org.ixlafen.library.panel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.ixlafen.library.TestWorld;
import org.ixlafen.library.network.IncomingFriendRequestPayload;
import org.ixlafen.library.social.FriendlyManager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The panel on a 427x240 screen: opened, the container sits at x 202 and the panel at (38,36); tab i
 * is at (7..42, 40 + 27i); the content area starts at (48,46) and is 129 px wide.
 */
class SidePanelTest {
    /**
     * The provider registered below returns this same list, and start() empties it, so each test
     * fills in only its own extra stacks.
     */
    private static final List<ItemStack> EXTRAS = new ArrayList<>();

    static {
        ExtraEquipmentRegistry.register("test_mod", player -> EXTRAS);
    }

    @TempDir
    Path world;
    TestWorld game;

    @BeforeEach
    void start() {
        EXTRAS.clear();
        game = new TestWorld(world);
        frame();
    }

    private List<String> frame() {
        return game.mc.renderFrame(0, 0);
    }

    private static boolean has(List<String> frame, String start) {
        return frame.stream().anyMatch(line -> line.startsWith(start));
    }

    /**
     * Clicks the toggle at 255,100, draws a frame, then clicks at y 45 + 27 × tab, 5 px into that
     * tab's row; for example, tab 2 lands at y 99.
     */
    private List<String> openOn(int tab) {
        game.mc.click(255, 100, 0);
        frame();
        game.mc.click(10, 45 + 27 * tab, 0);
        return frame();
    }

    @Test
    void toggleOpensThePanelBesideTheContainerAndTakesTurnsWithTheRecipeBook() {
        // The toggle sits about 130 px right of the container's left edge: at 255 while the
        // container is at 125, and at 330 once the open panel pushes the container to 202.
        game.mc.click(255, 100, 0);
        List<String> opened = frame();
        assertTrue(has(opened, "blit cok_library:textures/gui/info_panel/stats_screen.png at 38,36"));
        assertEquals(5, opened.stream().filter(l -> l.matches("blit .*/tab(_selected)?\\.png.*")).count());
        assertTrue(has(opened, "text '⚜ Stats Summary ⚜'"));
        assertTrue(has(frame(), "blit minecraft:textures/gui/container/inventory.png at 202,37"));

        // The toggle has moved with the container, so a click at 330 now closes the panel, and the
        // container goes back to x 125.
        game.mc.click(330, 100, 0);
        assertFalse(has(frame(), "blit cok_library:textures/gui/info_panel/stats_screen.png"));
        assertTrue(has(frame(), "blit minecraft:textures/gui/container/inventory.png at 125,37"));

        game.mc.click(230, 99, 0); // the recipe book opens and moves the container
        assertTrue(has(frame(), "blit minecraft:textures/gui/recipe_book.png"));
        game.mc.click(330, 100, 0); // opening the panel closes the book
        List<String> panel = frame();
        assertFalse(has(panel, "blit minecraft:textures/gui/recipe_book.png"));
        assertTrue(has(panel, "blit cok_library:textures/gui/info_panel/stats_screen.png"));

        // The book button is 105 px right of the container's left edge: at 230 with the container
        // at 125, and at 307 with it at 202.
        game.mc.click(307, 99, 0); // opening the book closes the panel on the next frame
        List<String> book = frame();
        assertTrue(has(book, "blit minecraft:textures/gui/recipe_book.png"));
        assertFalse(has(book, "blit cok_library:textures/gui/info_panel/stats_screen.png"));
    }

    @Test
    void statsSummaryMergesModifiersByLabelAndFormatAfterTheEffects() {
        assertTrue(has(openOn(0), "text 'No active bonuses' at 48,57"));

        var player = game.mc.player;
        // Amplifier 1 shows as II and 200 ticks as 10s at 20 ticks a second; a duration of -1
        // shows as ∞.
        player.addEffect(new MobEffectInstance(MobEffects.SPEED, 200, 1));
        player.addEffect(new MobEffectInstance(MobEffects.STRENGTH, -1, 0));
        var armor = player.getAttributes().getInstance(Attributes.ARMOR);
        // The two ADD_VALUE modifiers share the Armor label and the same format, so they merge
        // into one +5 line; the ADD_MULTIPLIED_BASE one stays on its own line, and 0.1 shows as
        // +10.00%.
        armor.addTransientModifier(new AttributeModifier(Identifier.withDefaultNamespace("a"), 2, AttributeModifier.Operation.ADD_VALUE));
        armor.addTransientModifier(new AttributeModifier(Identifier.withDefaultNamespace("b"), 3, AttributeModifier.Operation.ADD_VALUE));
        armor.addTransientModifier(new AttributeModifier(Identifier.withDefaultNamespace("c"), 0.1, AttributeModifier.Operation.ADD_MULTIPLIED_BASE));

        List<String> lines = frame().stream().filter(l -> l.startsWith("text '") && !l.contains("⚜")).toList();
        assertEquals(List.of("text 'Speed II 10s' at 48,57", "text 'Strength ∞' at 48,67",
                "text 'Armor +5' at 48,77", "text 'Armor +10.00%' at 48,87"), lines);
    }

    @Test
    void statLineFormatsEachKind() {
        // FLAT prints whole values with no decimals and other values to two places, always signed,
        // with + for zero; PERCENT takes a value already in percent; SECONDS prints no sign and
        // shows infinity as ∞.
        assertEquals("+3", new StatLine("x", 3.0, StatLine.Format.FLAT).formatValue());
        assertEquals("+0", new StatLine("x", 0, StatLine.Format.FLAT).formatValue());
        assertEquals("-3.46", new StatLine("x", -3.456, StatLine.Format.FLAT).formatValue());
        assertEquals("+5.00%", new StatLine("x", 5, StatLine.Format.PERCENT).formatValue());
        assertEquals("12.50s", new StatLine("x", 12.5, StatLine.Format.SECONDS).formatValue());
        assertEquals("∞", new StatLine("x", Double.POSITIVE_INFINITY, StatLine.Format.SECONDS).formatValue());
    }

    @Test
    void equippedItemsShowSlotsWithModifiersThenProviderStacks() {
        assertTrue(has(openOn(1), "text 'Nothing equipped'"));

        game.mc.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));
        game.mc.player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.IRON_CHESTPLATE));
        EXTRAS.add(new ItemStack(Items.COAL));
        // Only the last ten lines are compared. The chest slot comes before the main hand, and
        // provider stacks follow the slots. Each row puts the icon at x 48 and the name 18 px
        // right and 4 px lower. Modifier lines start 18 px below the icon and are 9 px apart, and
        // the next row begins 11 px after the last line.
        List<String> lines = frame().stream().filter(l -> l.startsWith("item ") || l.startsWith("text '")).toList();
        assertEquals(List.of("text '⚜ Equipped Items ⚜' at 58,46",
                "item minecraft:iron_chestplate at 48,57", "text 'Iron Chestplate' at 66,61", "text 'Armor +6' at 48,75",
                "item minecraft:diamond_sword at 48,86", "text 'Diamond Sword' at 66,90",
                "text 'Attack Damage +6,' at 48,104", "text 'Attack Speed -2.40' at 48,113",
                "item minecraft:coal at 48,124", "text 'Coal' at 66,128"), lines.subList(lines.size() - 10, lines.size()));
    }

    @Test
    void allItemsSearchFiltersTheGridAndItemsOpenTheirDetails() {
        openOn(2);
        game.mc.click(50, 50, 0); // focus the bar
        for (char c : "stx".toCharArray()) game.mc.charTyped(c);
        // This key removes the x, leaving "st". That query matches the iron chestplate and stone,
        // which fill the first row at y 65, 18 px apart.
        game.mc.keyPressed(259);
        List<String> st = frame().stream().filter(l -> l.startsWith("item ") && l.endsWith(",65")).toList();
        assertEquals(List.of("item minecraft:iron_chestplate at 49,65", "item minecraft:stone at 67,65"), st);
        game.mc.keyPressed(AbstractContainerScreen.KEY_INVENTORY); // swallowed while typing
        assertInstanceOf(AbstractContainerScreen.class, game.mc.gui.screen());

        // The query "sto" drops the chestplate, so the first cell at 50,66 now opens stone's
        // details.
        game.mc.charTyped('o');
        game.mc.click(50, 66, 0);
        List<String> stone = frame();
        for (String fact : List.of("ID: minecraft:stone", "Max Stack Size: 64", "Hardness: 1.5", "Blast Resistance: 6",
                "#minecraft:base_stone_overworld")) {
            assertTrue(has(stone, "text '" + fact + "'"), fact);
        }
        game.mc.click(50, 48, 0); // Back
        // The query text survives the trip to the detail view and back.
        assertTrue(has(frame(), "text 'sto' at 50,49"));

        game.mc.click(170, 52, 0); // the red x clears and unfocuses
        assertTrue(has(frame(), "text 'Search...'"));
        // With the query cleared, the first cell holds a different item, one whose detail has a
        // furnace fuel line.
        game.mc.click(50, 66, 0);
        assertTrue(has(frame(), "text 'Furnace Fuel: 80s'"));
        game.mc.click(50, 48, 0);

        game.mc.click(50, 50, 0);
        for (int i = 0; i < 70; i++) game.mc.charTyped('a');
        assertTrue(has(frame(), "text '" + "a".repeat(64) + "' at"));
        game.mc.click(170, 52, 0);
        game.mc.keyPressed(AbstractContainerScreen.KEY_INVENTORY); // unfocused: reaches the screen
        assertNull(game.mc.gui.screen());
    }

    @Test
    void historyClosesTheDetailThenThePanelAndForwardIsIgnoredOutsideInfo() {
        openOn(2);
        game.mc.click(50, 66, 0);
        // Mouse button 4 and Alt with key 262 are forward inputs; outside the Info tab they change
        // nothing, so the detail stays open.
        game.mc.click(0, 0, 4);
        game.mc.altDown = true;
        game.mc.keyPressed(262);
        assertTrue(has(frame(), "text 'ID: minecraft:coal'"));

        // Mouse button 3 goes back and first closes the detail, showing the search grid; Alt with
        // key 263 then goes back once more and closes the whole panel.
        game.mc.click(0, 0, 3);
        assertTrue(has(frame(), "text 'Search...'"));
        game.mc.keyPressed(263);
        assertFalse(has(frame(), "blit cok_library:textures/gui/info_panel/stats_screen.png"));
        game.mc.altDown = false;
    }

    @Test
    void scrollingMovesTheContentTwelvePixelsANotchWithinItsHeight() {
        for (int i = 0; i < 10; i++) EXTRAS.add(new ItemStack(Items.COAL));
        openOn(1); // 11 + 10 x 18 = 191 px of content in a 146 px view
        // One notch down moves the content up 12 px, so the heading goes from y 46 to y 34.
        game.mc.mouseScrolled(100, 100, -1);
        assertTrue(has(frame(), "text '⚜ Equipped Items ⚜' at 58,34"));
        game.mc.mouseScrolled(400, 100, -1); // outside the panel
        // These notches would add up to 72 px, but scrolling stops at 191 - 146 = 45, which puts
        // the heading at 46 - 45 = 1.
        for (int i = 0; i < 5; i++) game.mc.mouseScrolled(100, 100, -1);
        assertTrue(has(frame(), "text '⚜ Equipped Items ⚜' at 58,1")); // stops at the end, 45 px down
        for (int i = 0; i < 5; i++) game.mc.mouseScrolled(100, 100, 1);
        // Five notches up give 60 px, more than the 45 px offset, so scrolling stops at the top.
        assertTrue(has(frame(), "text '⚜ Equipped Items ⚜' at 58,46"));
    }

    @Test
    void friendsTabListsFriendsAndPicksOnlineNonFriends() {
        game.mc.click(255, 100, 0);
        frame();
        // Tab row 4 starts at 40 + 108 = 148, so a click at y 153 selects the Friends tab.
        game.mc.click(10, 153, 0);
        game.mc.click(50, 60, 0); // the add box is the only box
        assertTrue(has(frame(), "text 'No one else is online'"));

        ServerPlayer alice = game.join("Alice");
        ServerPlayer bob = game.join("Bob");
        FriendlyManager.get(game.server).addFriendship(game.local.getUUID(), alice.getUUID());
        game.mc.click(10, 153, 0); // selecting the tab asks for both lists
        List<String> tab = frame();
        // Alice's frame takes the first box at 48,57, with its remove badge 15 px in, and the add
        // box moves 25 px right to 73,57.
        assertTrue(has(tab, "blit cok_library:textures/gui/friendly_screen/on_screen_frame.png at 48,57"));
        assertTrue(has(tab, "blit cok_library:textures/gui/friendly_screen/remove_friend_button.png at 63,58"));
        assertTrue(has(tab, "blit cok_library:textures/gui/friendly_screen/add_friend_button.png at 73,57"));

        game.mc.click(75, 60, 0);
        List<String> picker = frame();
        assertTrue(has(picker, "text 'Bob' at 52,83"));
        // The picker lists only online players who are not already friends, so Alice is left out.
        assertFalse(has(picker, "text 'Alice'"));
        game.mc.click(50, 84, 0);
        // Bob receives the request with the local player's UUID and name, "Dev", and picking him
        // also drops him from the picker.
        assertEquals(List.of(new IncomingFriendRequestPayload(game.local.getUUID(), "Dev")), bob.received);
        assertFalse(has(frame(), "text 'Bob'"));

        game.mc.click(64, 59, 0); // the remove badge
        assertEquals("Dev removed you from their friends.", TestWorld.lastLine(alice));
    }
}
