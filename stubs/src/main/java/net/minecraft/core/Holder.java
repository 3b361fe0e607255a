// Stand-in for Minecraft's Holder: a reference to a value.
package net.minecraft.core;

import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) { return () -> value; }

    /** A registered value, which knows the tags that hold it. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<? extends Registry<T>> registry;
        private final T value;

        public Reference(ResourceKey<? extends Registry<T>> registry, T value) {
            this.registry = registry;
            this.value = value;
        }

        @Override public T value() { return value; }

        public boolean is(TagKey<T> tag) { return TagLoader.values(tag).contains(value); }

        public Stream<TagKey<T>> tags() { return TagLoader.tagsOf(registry, value); }
    }
}
