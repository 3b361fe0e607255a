// Stand-in for Minecraft's Registry: ids mapped to objects, in registration order.
package net.minecraft.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<T, Holder.Reference<T>> holders = new IdentityHashMap<>();
    @Nullable private final ResourceLocation defaultId;

    public Registry(ResourceKey<? extends Registry<T>> key, @Nullable ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        // No registry is ever frozen here, so registering keeps working at any time, while
        // Minecraft throws once a registry is frozen.
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.location());
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        registry.holders.put(value, new Holder.Reference<>(registry.key, value));
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /** The id of a value, or the default id (or null) when it is not registered. */
    public @Nullable ResourceLocation getKey(T value) {
        ResourceLocation id = byValue.get(value);
        return id != null ? id : defaultId;
    }

    /** The value of an id, or the default value (or null) when it is not registered. */
    public @Nullable T get(@Nullable ResourceLocation id) {
        T value = id == null ? null : byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    /** The registered value's reference holder, or a direct holder for a value not registered. */
    public Holder<T> wrapAsHolder(T value) {
        Holder<T> holder = holders.get(value);
        return holder != null ? holder : Holder.direct(value);
    }

    public Optional<T> getOptional(@Nullable ResourceLocation id) {
        return Optional.ofNullable(id == null ? null : byId.get(id));
    }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }

    public int size() { return byId.size(); }

    @Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }
}
