package org.ixlafen.library.panel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Full alphabetized list of every item in the game's item registry (except air). Default
 * instances only (no per-stack data) — enough for the All Items grid / search by display name.
 * Built lazily on first access and cached.
 */
public final class UniversalItemCatalog {
    /**
     * The list is built on the first call and never rebuilt. Items registered later are missing,
     * and the sort order reflects the language active at that first call.
     */
    private static List<ItemStack> cache;

    private UniversalItemCatalog() {
    }

    public static List<ItemStack> all() {
        if (cache == null) {
            cache = compute();
        }
        return cache;
    }

    private static List<ItemStack> compute() {
        List<ItemStack> list = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            // Air is excluded.
            if (item == Items.AIR) continue;
            list.add(item.getDefaultInstance());
        }
        // Items are sorted case-insensitively by their translated hover name.
        list.sort(Comparator.comparing(s -> s.getHoverName().getString(), String.CASE_INSENSITIVE_ORDER));
        return list;
    }
}
