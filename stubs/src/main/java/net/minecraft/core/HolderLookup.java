// Stand-in for Minecraft's HolderLookup: the Provider type that saved data and recipes take, and the
// lookup of a registry's entries by key.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface Provider {
        @SuppressWarnings("unchecked")
        default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> registryKey) {
            Registry<T> registry = BuiltInRegistries.byKey((ResourceKey<Registry<T>>) registryKey);
            if (registry == null) throw new IllegalStateException("Missing registry: " + registryKey.location());
            return key -> new Holder.Reference<>(registry.key(), registry.getOptional(key.location())
                    .orElseThrow(() -> new IllegalStateException("Missing element " + key)));
        }
    }

    interface RegistryLookup<T> {
        Holder.Reference<T> getOrThrow(ResourceKey<T> key);
    }
}
