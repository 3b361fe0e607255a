/*
 * Recipe lookup for the canner's bottling mode, where each input pairs a container ingredient with
 * a fill ingredient.
 */
package ic2.core.block.machine;

import ic2.api.recipe.ICannerBottleRecipeManager;
import ic2.core.recipe.MachineRecipeManager;
import ic2.core.recipe.v2.MachineRecipe;

import net.minecraft.world.item.ItemStack;

public class CannerBottleRecipeManager extends MachineRecipeManager<ICannerBottleRecipeManager.Input, ItemStack> implements ICannerBottleRecipeManager {
    /**
     * @return the recipe whose container and fill accept the stacks, or null
     */
    public MachineRecipe<Input, ItemStack> getRecipe(ItemStack container, ItemStack fill) {
        return find(input -> input.container().matches(container) && input.fill().matches(fill));
    }

    @Override
    protected boolean clashes(Input existing, Input added) {
        // Two inputs clash only when both their containers and their fills overlap; differing in
        // either one is enough for them to coexist.
        return overlap(existing.container(), added.container()) && overlap(existing.fill(), added.fill());
    }
}
