/*
 * Holds a shaped recipe's grid and result for the crafting system. The ingredient list should hold
 * inputWidth times inputHeight entries, row after row: a 3 by 2 recipe has 6, and the cell at row
 * r, column c is entry r * 3 + c.
 */
package ic2.core.recipe;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * IC2's shaped crafting recipe: inputWidth x inputHeight ingredients, row by row, and an output.
 */
public class AdvRecipe implements CraftingRecipe {
    public final int inputWidth;
    public final int inputHeight;
    private final NonNullList<Ingredient> input;
    private final ItemStack output;

    public AdvRecipe(int inputWidth, int inputHeight, NonNullList<Ingredient> input, ItemStack output) {
        this.inputWidth = inputWidth;
        this.inputHeight = inputHeight;
        this.input = input;
        this.output = output;
    }

    @Override
    public NonNullList<Ingredient> getIngredients() { return input; }

    /**
     * Returns the stored stack itself, not a copy, so changing what it returns changes the
     * recipe's result.
     */
    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) { return output; }
}
