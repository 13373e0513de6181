package org.ixlafen.library.panel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Collects the items currently equipped on a player: the six vanilla equipment slots plus any
 * mod-registered extra equipment. Vanilla-slot items carry a hover text listing their attribute
 * modifiers for that slot as "Label +value" (no parentheses), comma-separated.
 */
public final class UniversalEquippedItems {
    /**
     * This array order is the display order: armor from head to feet, then main hand and off hand.
     */
    private static final EquipmentSlot[] VANILLA_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET, EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND
    };

    private UniversalEquippedItems() {
    }

    public record Entry(ItemStack stack, FormattedText modifierText) {
    }

    public static List<Entry> collect(Player player) {
        List<Entry> out = new ArrayList<>();
        for (EquipmentSlot slot : VANILLA_SLOTS) {
            ItemStack stack = player.getItemBySlot(slot);
            if (!stack.isEmpty()) {
                // Empty slots are skipped, so the list holds only real items.
                out.add(new Entry(stack, modifierText(stack, slot)));
            }
        }
        // Extra stacks always follow the vanilla slots. They are already free of empties, and they
        // carry no modifier text.
        for (ItemStack stack : ExtraEquipmentRegistry.collectAll(player)) {
            out.add(new Entry(stack, null));
        }
        return out;
    }

    /** The item's attribute modifiers as comma-separated "Label +value" parts, or null if it has none. */
    private static FormattedText modifierText(ItemStack stack, EquipmentSlot slot) {
        List<String> parts = new ArrayList<>();
        // Only modifiers that apply in this slot are listed.
        stack.forEachModifier(slot, (attribute, modifier) -> {
            String label = Component.translatable(attribute.value().getDescriptionId()).getString();
            boolean percent = modifier.operation() != AttributeModifier.Operation.ADD_VALUE;
            // The same conversion as UniversalBenefitCollector: a multiplier of 0.15 shows as
            // "+15.00%", and a flat 6 shows as "+6".
            double value = percent ? modifier.amount() * 100.0 : modifier.amount();
            StatLine line = new StatLine(label, value, percent ? StatLine.Format.PERCENT : StatLine.Format.FLAT);
            parts.add(line.label() + " " + line.formatValue());
        });
        // This returns null rather than empty text when there are no modifiers, so callers must
        // handle a null modifierText.
        return parts.isEmpty() ? null : Component.literal(String.join(", ", parts));
    }
}
