// Stand-in for Minecraft's BuiltInRegistries: the registries this project uses, filled by the
// stand-in's vanilla content and by RegisterEvent.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    /** Every registry, in the order the launcher fires their RegisterEvent. */
    public static final Registry<Registry<?>> REGISTRY = new Registry<>(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("root")), null);
    public static final Registry<Block> BLOCK = create(Registries.BLOCK, "air");
    public static final Registry<Item> ITEM = create(Registries.ITEM, "air");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.BLOCK_ENTITY_TYPE, null);
    public static final Registry<Fluid> FLUID = create(Registries.FLUID, "empty");
    public static final Registry<RecipeType<?>> RECIPE_TYPE = create(Registries.RECIPE_TYPE, null);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = create(Registries.RECIPE_SERIALIZER, null);
    public static final Registry<MenuType<?>> MENU = create(Registries.MENU, null);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.CREATIVE_MODE_TAB, null);
    public static final Registry<MobEffect> MOB_EFFECT = create(Registries.MOB_EFFECT, null);
    /** Data-driven in the host; the stand-in keeps the vanilla enchantments here, for RegistryAccess. */
    private static final Registry<Enchantment> ENCHANTMENT = create(Registries.ENCHANTMENT, null);

    static {
        // Here the first use of any registry loads the vanilla content. In Minecraft,
        // Bootstrap.bootStrap() must run first, and it also freezes the registries.
        Bootstrap.bootStrap();
    }

    private BuiltInRegistries() {}

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key, String defaultId) {
        Registry<T> registry = new Registry<>(key, defaultId == null ? null : ResourceLocation.withDefaultNamespace(defaultId));
        Registry.register(REGISTRY, key.location(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRY.get(key.location());
    }
}
