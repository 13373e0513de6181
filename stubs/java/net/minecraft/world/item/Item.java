// Stand-in for the game's Item: stack size, name key and the attribute modifiers it gives per slot.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    record SlotModifier(EquipmentSlot slot, Holder<Attribute> attribute, AttributeModifier modifier) {}

    private final int maxStackSize;
    final List<SlotModifier> modifiers = new ArrayList<>();

    public Item(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public record TooltipContext(Level level) {
        public static TooltipContext of(Level level, Player player) {
            return new TooltipContext(level);
        }
    }

    Item modifier(EquipmentSlot slot, Holder<Attribute> attribute, double amount) {
        // Ids are numbered by position, base_0 then base_1, unlike the game's named ids such as
        // base_attack_damage.
        Identifier id = Identifier.withDefaultNamespace("base_" + modifiers.size());
        modifiers.add(new SlotModifier(slot, attribute,
                new AttributeModifier(id, amount, AttributeModifier.Operation.ADD_VALUE)));
        return this;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public String getDescriptionId() {
        Identifier key = BuiltInRegistries.ITEM.getKey(this);
        return "item." + key.namespace() + "." + key.path();
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }
}
