/*
 * Marker for the canner's bottle recipes, with their container and fill input pair.
 */
package ic2.api.recipe;

/**
 * The canner's recipes that fill a container with an item.
 */
public interface ICannerBottleRecipeManager {
    record Input(IRecipeInput container, IRecipeInput fill) {}
}
