// Stand-in for the game's AttributeMap: a player has every registered attribute.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Every attribute registered when the map is built gets an instance, whereas the game's map holds
 * only the attributes its supplier defines.
 */
public final class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeMap() {
        for (Attribute attribute : BuiltInRegistries.ATTRIBUTE) {
            instances.put(BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute), new AttributeInstance());
        }
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return instances.containsKey(attribute);
    }

    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return instances.get(attribute);
    }
}
