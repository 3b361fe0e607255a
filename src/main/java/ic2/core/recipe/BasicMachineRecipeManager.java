/*
 * Adds item recipes with a list of output stacks and looks them up by the stack put in. Two inputs
 * clash when the existing one accepts any stack the new one lists.
 */
package ic2.core.recipe;

import ic2.api.recipe.IBasicMachineRecipeManager;
import ic2.api.recipe.IRecipeInput;
import ic2.core.recipe.v2.MachineRecipe;

import java.util.Collection;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * The recipes of a machine that turns one input into one or more output stacks.
 */
public class BasicMachineRecipeManager extends MachineRecipeManager<IRecipeInput, Collection<ItemStack>> implements IBasicMachineRecipeManager {
    /**
     * The outputs go in through List.of, which gives a list that cannot be changed later and
     * refuses null entries.
     */
    public boolean addRecipe(IRecipeInput input, CompoundTag metadata, boolean replace, ItemStack... outputs) {
        return addRecipe(input, List.of(outputs), metadata, replace);
    }

    /**
     * @return the recipe whose input accepts the stack, or null
     */
    public MachineRecipe<IRecipeInput, Collection<ItemStack>> getRecipe(ItemStack input) {
        // Returns the first match in adding order, so when inputs overlap the earlier recipe wins.
        return find(recipeInput -> recipeInput.matches(input));
    }

    @Override
    protected boolean clashes(IRecipeInput existing, IRecipeInput added) {
        return overlap(existing, added);
    }
}
