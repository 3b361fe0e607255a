// Stand-in for Minecraft's Recipe: only what this project uses.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public interface Recipe<T> {
    RecipeType<?> getType();

    ItemStack getResultItem(HolderLookup.Provider registries);

    /**
     * The default here is a list holding one empty ingredient; Minecraft's default is an empty
     * list.
     */
    default NonNullList<Ingredient> getIngredients() { return NonNullList.of(Ingredient.EMPTY); }
}
