// Stand-in for the game's Holder: a registry value with its tags.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

/**
 * A single final class here, while the game's Holder is an interface.
 */
public final class Holder<T> {
    private final T value;
    private final List<TagKey<T>> tags;

    Holder(T value, List<TagKey<T>> tags) {
        this.value = value;
        this.tags = tags;
    }

    public static <T> Holder<T> direct(T value) {
        return new Holder<>(value, List.of());
    }

    public T value() {
        return value;
    }

    public Stream<TagKey<T>> tags() {
        return tags.stream();
    }
}
