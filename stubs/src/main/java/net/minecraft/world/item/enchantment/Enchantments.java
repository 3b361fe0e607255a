// Stand-in for Minecraft's Enchantments: the keys of the vanilla enchantments this project uses.
// The host loads enchantments from data packs; the stand-in registers them here.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    public static final ResourceKey<Enchantment> SILK_TOUCH = register("silk_touch");

    private Enchantments() {}

    private static ResourceKey<Enchantment> register(String name) {
        ResourceKey<Enchantment> key = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name));
        Registry.register(BuiltInRegistries.byKey(Registries.ENCHANTMENT), key.location(), new Enchantment());
        return key;
    }
}
