/*
 * Recipe lookup for the canner's enrich mode, keyed by an input fluid with a minimum amount plus
 * an additive ingredient.
 */
package ic2.core.block.machine;

import ic2.api.recipe.ICannerEnrichRecipeManager;
import ic2.core.fluid.Ic2FluidStack;
import ic2.core.recipe.MachineRecipeManager;
import ic2.core.recipe.v2.MachineRecipe;

import net.minecraft.world.item.ItemStack;

public class CannerEnrichRecipeManager extends MachineRecipeManager<ICannerEnrichRecipeManager.Input, Ic2FluidStack> implements ICannerEnrichRecipeManager {
    /**
     * @return the recipe taking this fluid, in at most the given amount, and accepting the additive;
     * or null
     */
    public MachineRecipe<Input, Ic2FluidStack> getRecipe(Ic2FluidStack fluid, ItemStack additive) {
        // Fluids are compared by identity and the amount is a minimum: a 1000 mB recipe matches a
        // tank holding 1500 mB but not one holding 900 mB.
        return find(input -> input.fluid().fluid() == fluid.fluid() && fluid.amountMb() >= input.fluid().amountMb() && input.additive().matches(additive));
    }

    @Override
    protected boolean clashes(Input existing, Input added) {
        // Amounts are ignored, so two recipes for the same fluid at different amounts still clash
        // if their additives overlap.
        return existing.fluid().fluid() == added.fluid().fluid() && overlap(existing.additive(), added.additive());
    }
}
