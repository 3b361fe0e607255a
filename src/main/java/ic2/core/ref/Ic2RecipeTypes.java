/*
 * Builds one recipe type per IC2 machine and queues each for registration through a single
 * deferred register. The fields are filled as the class initialises: every create call builds a
 * type and adds it to RECIPE_TYPES in the same step. All types are therefore queued before
 * register attaches the deferred register to the mod bus. The type arguments record each machine's
 * input and result shape, which callers must match when they look recipes up.
 */
package ic2.core.ref;

import ic2.api.recipe.ICannerBottleRecipeManager;
import ic2.api.recipe.ICannerEnrichRecipeManager;
import ic2.api.recipe.IRecipeInput;
import ic2.core.IC2;
import ic2.core.fluid.Ic2FluidStack;
import ic2.core.recipe.v2.RecipeHolder;

import java.util.Collection;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * One recipe type per machine, made when this class loads and registered under the ic2 namespace
 * when the recipe type registry event fires.
 */
public final class Ic2RecipeTypes {
    /**
     * Must stay above the recipe type fields: static initialisers run in text order, and create
     * would find this field still null if it came later.
     */
    private static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, IC2.MODID);

    /**
     * Most machines take an IRecipeInput and give a collection of stacks.
     */
    public static final RecipeType<RecipeHolder<IRecipeInput, Collection<ItemStack>>> MACERATOR = create("macerator");
    public static final RecipeType<RecipeHolder<IRecipeInput, Collection<ItemStack>>> EXTRACTOR = create("extractor");
    public static final RecipeType<RecipeHolder<IRecipeInput, Collection<ItemStack>>> COMPRESSOR = create("compressor");
    public static final RecipeType<RecipeHolder<IRecipeInput, Collection<ItemStack>>> CENTRIFUGE = create("centrifuge");
    public static final RecipeType<RecipeHolder<IRecipeInput, Collection<ItemStack>>> BLOCK_CUTTER = create("block_cutter");
    public static final RecipeType<RecipeHolder<IRecipeInput, Collection<ItemStack>>> BLAST_FURNACE = create("blast_furnace");
    public static final RecipeType<RecipeHolder<IRecipeInput, Collection<ItemStack>>> METAL_FORMER_EXTRUDING = create("metal_former_extruding");
    public static final RecipeType<RecipeHolder<IRecipeInput, Collection<ItemStack>>> METAL_FORMER_CUTTING = create("metal_former_cutting");
    public static final RecipeType<RecipeHolder<IRecipeInput, Collection<ItemStack>>> METAL_FORMER_ROLLING = create("metal_former_rolling");
    public static final RecipeType<RecipeHolder<IRecipeInput, Collection<ItemStack>>> ORE_WASHER = create("ore_washer");
    /**
     * Same input as the machines above, but the result is an Integer rather than stacks.
     */
    public static final RecipeType<RecipeHolder<IRecipeInput, Integer>> MATTER_FABRICATOR = create("matter_fabricator");
    /**
     * The two canner modes use their own input types, one giving an item stack and the other a
     * fluid stack.
     */
    public static final RecipeType<RecipeHolder<ICannerBottleRecipeManager.Input, ItemStack>> CANNER_BOTTLE = create("canner_bottle");
    public static final RecipeType<RecipeHolder<ICannerEnrichRecipeManager.Input, Ic2FluidStack>> CANNER_ENRICH = create("canner_enrich");

    private Ic2RecipeTypes() {}

    /**
     * Attaches the queued types to the given bus. Before this call the type objects already exist
     * in the fields, but nothing puts them in the registry.
     */
    public static void register(IEventBus modEventBus) {
        RECIPE_TYPES.register(modEventBus);
    }

    /**
     * T is fixed by the field the result is assigned to. The same type object is returned and also
     * captured by the registry supplier, so a field and its registry entry are one instance.
     */
    private static <T extends Recipe<?>> RecipeType<T> create(String name) {
        RecipeType<T> type = RecipeType.simple(ResourceLocation.fromNamespaceAndPath(IC2.MODID, name));
        RECIPE_TYPES.register(name, () -> type);
        return type;
    }
}
