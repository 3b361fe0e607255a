// Stand-in for Minecraft's AbstractCookingRecipe: one ingredient cooked into a result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractCookingRecipe implements Recipe<Object> {
    protected final RecipeType<?> type;
    protected final Ingredient ingredient;
    protected final ItemStack result;

    protected AbstractCookingRecipe(RecipeType<?> type, Ingredient ingredient, ItemStack result) {
        this.type = type;
        this.ingredient = ingredient;
        this.result = result;
    }

    @Override public RecipeType<?> getType() { return type; }

    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }

    @Override public NonNullList<Ingredient> getIngredients() { return NonNullList.of(Ingredient.EMPTY, ingredient); }
}
