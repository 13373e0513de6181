// Stand-in for the game's Registry: values in registration order, each with its id and holder.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public final class Registry<T> implements Iterable<T> {
    private final Map<T, Identifier> keys = new LinkedHashMap<>();
    private final Map<T, Holder<T>> holders = new LinkedHashMap<>();

    /** Registers under minecraft:path with the given tag paths. */
    public <V extends T> V register(String path, V value, String... tags) {
        List<TagKey<T>> tagKeys = new ArrayList<>();
        for (String tag : tags) tagKeys.add(new TagKey<>(Identifier.withDefaultNamespace(tag)));
        keys.put(value, Identifier.withDefaultNamespace(path));
        holders.put(value, new Holder<>(value, tagKeys));
        return value;
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public Holder<T> wrapAsHolder(T value) {
        return holders.get(value);
    }

    @Override
    public Iterator<T> iterator() {
        return keys.keySet().iterator();
    }
}
