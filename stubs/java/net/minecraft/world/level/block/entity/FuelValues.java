// Stand-in for the game's FuelValues: burn times in ticks for the few fuels of the stand-in content.
package net.minecraft.world.level.block.entity;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class FuelValues {
    private final Map<Item, Integer> ticks = Map.of(Items.COAL, 1600);

    public boolean isFuel(ItemStack stack) {
        return ticks.containsKey(stack.getItem());
    }

    public int burnDuration(ItemStack stack) {
        return ticks.getOrDefault(stack.getItem(), 0);
    }
}
