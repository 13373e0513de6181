// Stand-in for the game's ItemStack: an item and a count, its name, modifiers and tooltip.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getMaxStackSize() {
        return getItem().getMaxStackSize();
    }

    public Component getHoverName() {
        return Component.translatable(getItem().getDescriptionId());
    }

    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        for (Item.SlotModifier entry : getItem().modifiers) {
            if (entry.slot() == slot) action.accept(entry.attribute(), entry.modifier());
        }
    }

    /** The name, then one line a modifier: "+6 Attack Damage". */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        // Modifiers from every slot are listed, with raw doubles such as "+6.0 " for the sword, no
        // slot heading and no player base value added; the game shows 7 Attack Damage under a
        // "When in Main Hand" heading.
        for (Item.SlotModifier entry : getItem().modifiers) {
            double amount = entry.modifier().amount();
            lines.add(Component.literal((amount >= 0 ? "+" : "") + amount + " ")
                    .append(Component.translatable(entry.attribute().value().getDescriptionId())));
        }
        return lines;
    }
}
