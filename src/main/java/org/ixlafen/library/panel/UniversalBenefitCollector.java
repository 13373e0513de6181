package org.ixlafen.library.panel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

/**
 * Collects every benefit source into one aggregated benefit list for a player: active status
 * effects (potions) and all attribute modifiers currently applied.
 */
public final class UniversalBenefitCollector {
    private UniversalBenefitCollector() {
    }

    /**
     * Collects every currently-active benefit source (potion effects and every attribute modifier
     * applied to the player) and aggregates identical (label, format) kinds by summation. Sourced
     * only from actual active modifiers/effects, never static item data.
     */
    public static List<StatLine> collectAll(Player player) {
        List<StatLine> raw = new ArrayList<>();
        // Potion lines are added first, and merge keeps first-seen order, so effects always list
        // before attribute modifiers.
        raw.addAll(collectPotionBenefits(player));
        raw.addAll(collectAttributeBenefits(player));
        return merge(raw);
    }

    /** Sums the numeric values of lines sharing the same label and format, preserving first-seen order. */
    private static List<StatLine> merge(List<StatLine> lines) {
        Map<String, StatLine> merged = new LinkedHashMap<>();
        for (StatLine line : lines) {
            // Lines merge only when both label and format match. An attribute with FLAT and
            // PERCENT modifiers yields two lines. Two FLAT "Armor" modifiers of 2 and 3 become one
            // line of +5.
            String key = line.label() + "|" + line.format();
            // The merged line keeps the first line's label and format. Summing an infinite
            // duration with anything stays infinite.
            merged.merge(key, line, (a, b) -> new StatLine(a.label(), a.value() + b.value(), a.format()));
        }
        return new ArrayList<>(merged.values());
    }

    /** Active potion/status effects: "<display name> <level>" with the remaining time in seconds; the level is omitted for tier 1. */
    private static List<StatLine> collectPotionBenefits(Player player) {
        List<StatLine> lines = new ArrayList<>();
        for (MobEffectInstance effect : player.getActiveEffects()) {
            String label = potionDisplayName(effect).getString();
            // Infinite-duration effects get positive infinity, which the panel renders as infinity.
            double seconds = effect.isInfiniteDuration() ? Double.POSITIVE_INFINITY : effect.getDuration() / 20.0;
            lines.add(new StatLine(label, seconds, StatLine.Format.SECONDS));
        }
        return lines;
    }

    /** Effect name, with the level appended for amplifiers 1-9 ("Strength II"); amplifier 0 is bare. */
    private static Component potionDisplayName(MobEffectInstance effect) {
        MutableComponent name = effect.getEffect().value().getDisplayName().copy();
        // Amplifier n shows level n + 1 through the keys enchantment.level.2 to .10. Amplifier 0
        // and amplifiers above 9 show the bare name.
        if (effect.getAmplifier() >= 1 && effect.getAmplifier() <= 9) {
            name.append(" ").append(Component.translatable("enchantment.level." + (effect.getAmplifier() + 1)));
        }
        return name;
    }

    /** Every attribute modifier currently applied to the player. */
    private static List<StatLine> collectAttributeBenefits(Player player) {
        List<StatLine> lines = new ArrayList<>();
        AttributeMap attributes = player.getAttributes();
        // Lines follow attribute registry order.
        for (Attribute attribute : BuiltInRegistries.ATTRIBUTE) {
            Holder<Attribute> holder = BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute);
            if (!attributes.hasAttribute(holder)) continue;
            AttributeInstance instance = attributes.getInstance(holder);
            if (instance == null) continue;
            // The label is the client-language string. Merge keys therefore depend on the current
            // language.
            String label = Component.translatable(attribute.getDescriptionId()).getString();
            for (AttributeModifier modifier : instance.getModifiers()) {
                // Every operation other than ADD_VALUE is shown as a percent. Amount 0.1 becomes
                // 10, which is rendered "+10.00%".
                boolean percent = modifier.operation() != AttributeModifier.Operation.ADD_VALUE;
                double value = percent ? modifier.amount() * 100.0 : modifier.amount();
                lines.add(new StatLine(label, value, percent ? StatLine.Format.PERCENT : StatLine.Format.FLAT));
            }
        }
        return lines;
    }
}
