/*
 * Wraps a MachineRecipe so it can sit among the server's recipes. The recipe type is a constructor
 * argument, so this one class serves every machine and getType simply reports what it was given.
 */
package ic2.core.recipe.v2;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;

/**
 * An IC2 machine recipe as it sits in the server's recipe manager, under one of the Ic2RecipeTypes.
 */
public class RecipeHolder<I, O> implements Recipe<Object> {
    private final RecipeType<?> type;
    private final MachineRecipe<I, O> recipe;

    public RecipeHolder(RecipeType<?> type, MachineRecipe<I, O> recipe) {
        this.type = type;
        this.recipe = recipe;
    }

    public MachineRecipe<I, O> recipe() { return recipe; }

    @Override
    public RecipeType<?> getType() { return type; }

    /**
     * A machine's outputs are read through recipe(), not as a single result item.
     */
    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) { return ItemStack.EMPTY; }
}
