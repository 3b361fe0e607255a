package ic2.core.recipe;

import ic2.api.recipe.IBasicMachineRecipeManager;

/**
 * The electric furnace's recipe manager.
 */
public class SmeltingRecipeManager implements IBasicMachineRecipeManager {
}
