/*
 * Marker for the canner's enrich recipes, keyed by a fluid stack and an additive input.
 */
package ic2.api.recipe;

import ic2.core.fluid.Ic2FluidStack;

/**
 * The canner's recipes that turn a fluid and an additive into another fluid.
 */
public interface ICannerEnrichRecipeManager {
    record Input(Ic2FluidStack fluid, IRecipeInput additive) {}
}
