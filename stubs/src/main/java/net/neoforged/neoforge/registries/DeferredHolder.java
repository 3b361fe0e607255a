// Stand-in for NeoForge's DeferredHolder: a value that is bound when its registry event fires.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) {
        return new DeferredHolder<>(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        // Looks the registry up on every call instead of binding once, as NeoForge does; like
        // NeoForge, an unbound value throws NullPointerException.
        Registry<R> registry = BuiltInRegistries.byKey(ResourceKey.createRegistryKey(key.registry()));
        if (registry == null || !registry.containsKey(key.location())) {
            throw new NullPointerException("Trying to access unbound value: " + key);
        }
        return (T) registry.get(key.location());
    }

    @Override public R value() { return get(); }

    public ResourceLocation getId() { return key.location(); }

    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
