package ic2.api.recipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * The input of a machine recipe: the items it accepts and the amount it takes of them.
 */
public interface IRecipeInput {
    /**
     * @return whether the stack is of an accepted item and holds at least the amount
     */
    boolean matches(ItemStack subject);

    /**
     * @return one stack of the amount per accepted item
     */
    List<ItemStack> getInputs();
}
