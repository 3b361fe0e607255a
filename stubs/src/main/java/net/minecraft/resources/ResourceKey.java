// Stand-in for Minecraft's ResourceKey: a registry name plus a location.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation name) {
        return new ResourceKey<>(ResourceLocation.withDefaultNamespace("root"), name);
    }

    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation location) {
        return new ResourceKey<>(registryKey.location(), location);
    }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
