// Stand-in for Minecraft's BlastingRecipe: a blast furnace recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class BlastingRecipe extends AbstractCookingRecipe {
    public BlastingRecipe(Ingredient ingredient, ItemStack result) {
        // Takes no group, experience or cooking time, unlike Minecraft's constructor.
        super(RecipeType.BLASTING, ingredient, result);
    }
}
