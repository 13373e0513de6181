// Stand-in for the game's Items: a handful of vanilla items covering a block item, a fuel, tags and
// slot modifiers.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;

public final class Items {
    public static final Item AIR = BuiltInRegistries.ITEM.register("air", new Item(64));
    public static final Item STONE = BuiltInRegistries.ITEM.register("stone",
            new BlockItem(new Block(1.5F, 6.0F)), "base_stone_overworld");
    public static final Item COAL = BuiltInRegistries.ITEM.register("coal", new Item(64), "coals");
    public static final Item DIAMOND_SWORD = BuiltInRegistries.ITEM.register("diamond_sword",
            new Item(1).modifier(EquipmentSlot.MAINHAND, Attributes.ATTACK_DAMAGE, 6)
                    .modifier(EquipmentSlot.MAINHAND, Attributes.ATTACK_SPEED, -2.4), "swords");
    public static final Item IRON_CHESTPLATE = BuiltInRegistries.ITEM.register("iron_chestplate",
            new Item(1).modifier(EquipmentSlot.CHEST, Attributes.ARMOR, 6), "chest_armor");
    public static final Item PLAYER_HEAD = BuiltInRegistries.ITEM.register("player_head", new Item(64));

    private Items() {}
}
