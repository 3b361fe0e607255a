/*
 * Keeps the amplification each accepted input gives, looked up by the stack put in. A new input
 * clashes with an existing one when the existing one accepts any of its listed stacks.
 */
package ic2.core.recipe;

import ic2.api.recipe.IRecipeInput;
import ic2.core.recipe.v2.MachineRecipe;

import net.minecraft.world.item.ItemStack;

/**
 * The matter fabricator's amplifiers: the amplification each input gives.
 */
public class MatterAmplifierRecipeManager extends MachineRecipeManager<IRecipeInput, Integer> {
    /**
     * @return the recipe whose input accepts the stack, or null
     */
    public MachineRecipe<IRecipeInput, Integer> getRecipe(ItemStack input) {
        return find(recipeInput -> recipeInput.matches(input));
    }

    @Override
    protected boolean clashes(IRecipeInput existing, IRecipeInput added) {
        return overlap(existing, added);
    }
}
