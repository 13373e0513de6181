// Stand-in for the game's built-in registries: a handful of vanilla items and attributes.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>();

    static {
        // Bootstrap: the content classes register themselves when first touched.
        Items.AIR.getClass();
        Attributes.ARMOR.getClass();
    }

    private BuiltInRegistries() {}
}
