/*
 * Sets up the mod's recipe managers at load time: registerRecipes loads the IndustrialJS
 * configuration, then loadRecipes fills the static fields of Recipes. The furnace and scrapbox
 * managers are set up at once. Each machine field instead gets a RecipeManagerGetter whose
 * function takes the game's recipe manager, copies every recipe of that machine's type into a new
 * manager, and lets IndustrialJSRecipeRegistry change the result last. The item machines share one
 * builder, basicRecipe, which also adds automatic recipes for the macerator, compressor and ore
 * washer.
 */
package ic2.core.init;

import ic2.api.recipe.IBasicMachineRecipeManager;
import ic2.api.recipe.ICannerBottleRecipeManager;
import ic2.api.recipe.ICannerEnrichRecipeManager;
import ic2.api.recipe.IRecipeInput;
import ic2.api.recipe.Recipes;
import ic2.core.block.machine.CannerBottleRecipeManager;
import ic2.core.block.machine.CannerEnrichRecipeManager;
import ic2.core.block.machine.EmptyFluidContainerRecipeManager;
import ic2.core.block.machine.FillFluidContainerRecipeManager;
import ic2.core.fluid.Ic2FluidStack;
import ic2.core.recipe.BasicMachineRecipeManager;
import ic2.core.recipe.CompressorCompatibility;
import ic2.core.recipe.MaceratorCompatibility;
import ic2.core.recipe.MatterAmplifierRecipeManager;
import ic2.core.recipe.OreWasherCompatibility;
import ic2.core.recipe.ScrapboxRecipeManager;
import ic2.core.recipe.SmeltingRecipeManager;
import ic2.core.recipe.v2.RecipeManagerGetter;
import ic2.core.ref.Ic2RecipeTypes;
import ic2.industrialjs.IndustrialJSConfig;
import ic2.industrialjs.IndustrialJSRecipeRegistry;

import java.util.Collection;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;

public class Rezepte {
    static void loadRecipes() {
        Recipes.furnace = new SmeltingRecipeManager();
        // The built-in scrapbox drops are set up and loaded before the IndustrialJS scrapbox
        // changes on the next lines are applied.
        ScrapboxRecipeManager.setup();
        ScrapboxRecipeManager.load();
        IndustrialJSRecipeRegistry.applyMolecularTransformer();
        IndustrialJSRecipeRegistry.applyScrapbox();
        Recipes.emptyFluidContainer = new EmptyFluidContainerRecipeManager();
        Recipes.fillFluidContainer = new FillFluidContainerRecipeManager();
        Recipes.macerator = basicRecipe(Ic2RecipeTypes.MACERATOR);
        Recipes.extractor = basicRecipe(Ic2RecipeTypes.EXTRACTOR);
        Recipes.compressor = basicRecipe(Ic2RecipeTypes.COMPRESSOR);
        Recipes.centrifuge = basicRecipe(Ic2RecipeTypes.CENTRIFUGE);
        Recipes.block_cutter = basicRecipe(Ic2RecipeTypes.BLOCK_CUTTER);
        Recipes.blast_furnace = basicRecipe(Ic2RecipeTypes.BLAST_FURNACE);
        Recipes.metalformerExtruding = basicRecipe(Ic2RecipeTypes.METAL_FORMER_EXTRUDING);
        Recipes.metalformerCutting = basicRecipe(Ic2RecipeTypes.METAL_FORMER_CUTTING);
        Recipes.metalformerRolling = basicRecipe(Ic2RecipeTypes.METAL_FORMER_ROLLING);
        Recipes.oreWashing = basicRecipe(Ic2RecipeTypes.ORE_WASHER);
        // The matter fabricator, bottle canner and enrichment canner each have their own input and
        // output types, so they cannot use basicRecipe. They follow the same steps: copy the
        // recipes of their type, then apply the IndustrialJS changes for that machine.
        Recipes.matterFabricator = new RecipeManagerGetter<>(recipeManager -> {
            MatterAmplifierRecipeManager manager = new MatterAmplifierRecipeManager();
            for (RecipeHolder<ic2.core.recipe.v2.RecipeHolder<IRecipeInput, Integer>> holder : recipeManager.getAllRecipesFor(Ic2RecipeTypes.MATTER_FABRICATOR)) {
                manager.addRecipe(holder.value().recipe().getInput(), holder.value().recipe().getOutput(), null, false);
            }
            IndustrialJSRecipeRegistry.applyAmplifiers(manager);
            return manager;
        });
        Recipes.cannerBottle = new RecipeManagerGetter<>(recipeManager -> {
            CannerBottleRecipeManager manager = new CannerBottleRecipeManager();
            for (RecipeHolder<ic2.core.recipe.v2.RecipeHolder<ICannerBottleRecipeManager.Input, ItemStack>> holder : recipeManager.getAllRecipesFor(Ic2RecipeTypes.CANNER_BOTTLE)) {
                manager.addRecipe(holder.value().recipe().getInput(), holder.value().recipe().getOutput(), null, false);
            }
            IndustrialJSRecipeRegistry.applyCannerBottle(manager);
            return manager;
        });
        Recipes.cannerEnrich = new RecipeManagerGetter<>(recipeManager -> {
            CannerEnrichRecipeManager manager = new CannerEnrichRecipeManager();
            for (RecipeHolder<ic2.core.recipe.v2.RecipeHolder<ICannerEnrichRecipeManager.Input, Ic2FluidStack>> holder : recipeManager.getAllRecipesFor(Ic2RecipeTypes.CANNER_ENRICH)) {
                manager.addRecipe(holder.value().recipe().getInput(), holder.value().recipe().getOutput(), null, false);
            }
            IndustrialJSRecipeRegistry.applyCannerEnrich(manager);
            return manager;
        });
    }

    public static void registerRecipes() {
        // The configuration is loaded first, so it is in place before any IndustrialJS registry
        // call inside loadRecipes runs.
        IndustrialJSConfig.load();
        loadRecipes();
    }

    /**
     * Builds the getter for a machine whose recipes map an IRecipeInput to a collection of output
     * stacks. The order is data-pack recipes, then automatic compatibility recipes, then the
     * IndustrialJS changes, so those changes see every recipe added before them.
     */
    private static RecipeManagerGetter<IBasicMachineRecipeManager> basicRecipe(RecipeType<ic2.core.recipe.v2.RecipeHolder<IRecipeInput, Collection<ItemStack>>> recipeType) {
        return new RecipeManagerGetter<>(recipeManager -> {
            BasicMachineRecipeManager manager = new BasicMachineRecipeManager();
            for (RecipeHolder<ic2.core.recipe.v2.RecipeHolder<IRecipeInput, Collection<ItemStack>>> holder : recipeManager.getAllRecipesFor(recipeType)) {
                manager.addRecipe(holder.value().recipe(), false);
            }
            // The types are compared by reference against the Ic2RecipeTypes constants. Only these
            // three machines get automatic recipes; extractor, centrifuge, metal former and the
            // others get only their own recipes and the IndustrialJS changes.
            if (recipeType == Ic2RecipeTypes.MACERATOR) {
                MaceratorCompatibility.addAutomaticRecipes(recipeManager, manager);
            }
            if (recipeType == Ic2RecipeTypes.COMPRESSOR) {
                CompressorCompatibility.addAutomaticRecipes(recipeManager, manager);
            }
            if (recipeType == Ic2RecipeTypes.ORE_WASHER) {
                OreWasherCompatibility.addAutomaticRecipes(recipeManager, manager);
            }
            IndustrialJSRecipeRegistry.applyTo(recipeType, manager);
            return manager;
        });
    }
}
