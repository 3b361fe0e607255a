package ic2.api.recipe;

/**
 * A recipe manager of a machine that turns one input into its outputs.
 */
public interface IBasicMachineRecipeManager {
}
