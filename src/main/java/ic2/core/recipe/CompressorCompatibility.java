/*
 * Registers compressor recipes that turn nine of an item into the output of a crafting recipe
 * whose nine grid slots all accept that item. addAutomaticRecipes walks every crafting recipe and
 * filters it with isClassic3x3Recipe and a full-grid check. It then tries each item the first slot
 * accepts and adds a recipe unless the compressor already matches nine of that item. A set shared
 * across the whole loop limits each input item to one recipe, so the first qualifying crafting
 * recipe wins.
 */
package ic2.core.recipe;

import ic2.api.recipe.Recipes;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;

public final class CompressorCompatibility {
    private CompressorCompatibility() {
    }

    public static void addAutomaticRecipes(RecipeManager recipeManager, BasicMachineRecipeManager compressor) {
        // Input items that already received a compressor recipe in this pass.
        Set<Item> processedInputs = new HashSet<>();
        for (RecipeHolder<CraftingRecipe> holder : recipeManager.getAllRecipesFor(RecipeType.CRAFTING)) {
            CraftingRecipe recipe = holder.value();
            NonNullList<Ingredient> ingredients = recipe.getIngredients();
            // Shapeless recipes with exactly nine ingredients also pass, because
            // isClassic3x3Recipe returns true for any type other than ShapedRecipe and AdvRecipe.
            if (ingredients.size() != 9 || !isClassic3x3Recipe(recipe))
                continue;
            // Every slot on the grid must be filled.
            boolean allFilled = true;
            for (Ingredient ing : ingredients) {
                if (ing.isEmpty()) {
                    allFilled = false;
                    break;
                }
            }
            if (!allFilled)
                continue;
            // Candidates come only from slot 0; the other eight slots are tested against each
            // candidate further down.
            ItemStack[] candidates = ingredients.getFirst().getItems();
            if (candidates.length == 0)
                continue;
            ItemStack output;
            try {
                // No registry access is passed, and any exception from this call skips the recipe
                // rather than aborting the scan.
                output = recipe.getResultItem(null);
            } catch (Throwable t) {
                continue;
            }
            if (output == null || output.isEmpty())
                continue;
            for (ItemStack candidate : candidates) {
                if (candidate.isEmpty() || candidate.getItem() == Items.AIR)
                    continue;
                Item item = candidate.getItem();
                if (processedInputs.contains(item))
                    continue;
                // Skip recipes whose output is the input item itself.
                if (output.getItem() == item)
                    continue;
                // Ensure all 9 slots accept this specific item (strict identity on item type).
                ItemStack sample = new ItemStack(item);
                boolean strictMatch = true;
                // Starts at 1 because slot 0 already produced the candidate.
                for (int i = 1; i < 9; i++) {
                    if (!ingredients.get(i).test(sample)) {
                        strictMatch = false;
                        break;
                    }
                }
                if (!strictMatch)
                    continue;
                // Check if any other recipe already handles this input (don't override base
                // recipes).
                if (compressor.getRecipe(new ItemStack(item, 9)) != null)
                    continue;
                // The output is copied so the compressor recipe does not share the crafting
                // recipe's stack.
                compressor.addRecipe(Recipes.inputFactory.forStack(sample, 9), null, false, output.copy());
                // The item is marked only after a recipe is added, so a candidate rejected here
                // can still qualify through a later crafting recipe.
                processedInputs.add(item);
            }
        }
    }

    private static boolean isClassic3x3Recipe(CraftingRecipe recipe) {
        if (recipe instanceof ShapedRecipe) {
            return ((ShapedRecipe) recipe).getWidth() == 3 && ((ShapedRecipe) recipe).getHeight() == 3;
        }
        if (recipe instanceof AdvRecipe) {
            return ((AdvRecipe) recipe).inputWidth == 3 && ((AdvRecipe) recipe).inputHeight == 3;
        }
        // Recipes without a grid size only need the 9 ingredients.
        return true;
    }
}
