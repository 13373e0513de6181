/*
 * Keeps one equipped-item provider per mod id in a static concurrent map, and merges every
 * provider's output for a player into a single list of non-empty stacks.
 */
package org.ixlafen.library.panel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Lets other mods feed extra equipped-item stacks into the universal EquippedItems catalog,
 * one provider per mod id.
 */
public final class ExtraEquipmentRegistry {
    /**
     * Keyed by mod id, so a second register call for the same id replaces the earlier provider
     * rather than adding to it.
     */
    private static final Map<String, Function<Player, List<ItemStack>>> PROVIDERS = new ConcurrentHashMap<>();

    private ExtraEquipmentRegistry() {
    }

    public static void register(String modId, Function<Player, List<ItemStack>> provider) {
        PROVIDERS.put(modId, provider);
    }

    /**
     * Calls every provider on each invocation and keeps nothing between calls. The order across
     * providers follows the map's iteration order, which is not registration order.
     */
    public static List<ItemStack> collectAll(Player player) {
        List<ItemStack> out = new ArrayList<>();
        for (Function<Player, List<ItemStack>> provider : PROVIDERS.values()) {
            // Each provider must return a non-null list, because the enhanced for loop throws
            // NullPointerException on null.
            for (ItemStack stack : provider.apply(player)) {
                // Empty stacks are dropped here, so providers may pad their lists with empty
                // stacks.
                if (!stack.isEmpty()) {
                    out.add(stack);
                }
            }
        }
        return out;
    }
}
