// Stand-in for NeoForge's own registries: only the global loot modifier serializers.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

/**
 * Holds only the loot modifier serializer registry and its key, while NeoForge's class holds many
 * more registries.
 */
public final class NeoForgeRegistries {
    public static final Registry<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            Registry.register(BuiltInRegistries.REGISTRY, Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS.location(), new Registry<>(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, null));

    private NeoForgeRegistries() {}

    public static final class Keys {
        public static final ResourceKey<Registry<MapCodec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifier_serializers"));

        private Keys() {}
    }
}
