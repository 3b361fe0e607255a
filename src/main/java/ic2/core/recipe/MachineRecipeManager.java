/*
 * Keeps one list shared by adding and lookup. Lookups walk it front to back, so order decides
 * which recipe wins when inputs overlap. Subclasses decide what counts as a clash.
 */
package ic2.core.recipe;

import ic2.api.recipe.IRecipeInput;
import ic2.core.recipe.v2.MachineRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;

/**
 * Machine recipes in the order they were added. A recipe whose input clashes with an existing
 * recipe's input is refused, unless replace is set, in which case it takes that recipe's place.
 */
public abstract class MachineRecipeManager<I, O> {
    private final List<MachineRecipe<I, O>> recipes = new ArrayList<>();

    public boolean addRecipe(I input, O output, CompoundTag metadata, boolean replace) {
        return addRecipe(new MachineRecipe<>(input, output, metadata), replace);
    }

    public boolean addRecipe(MachineRecipe<I, O> recipe, boolean replace) {
        List<MachineRecipe<I, O>> clashing = recipes.stream().filter(r -> clashes(r.getInput(), recipe.getInput())).toList();
        if (!clashing.isEmpty() && !replace) return false;
        // Replacing removes every clashing recipe, not just one. The new recipe goes to the end,
        // so it is tried after every recipe already there.
        recipes.removeAll(clashing);
        recipes.add(recipe);
        return true;
    }

    /**
     * @return the first recipe whose input passes the check, or null
     */
    protected MachineRecipe<I, O> find(Predicate<I> check) {
        for (MachineRecipe<I, O> recipe : recipes) {
            if (check.test(recipe.getInput())) return recipe;
        }
        return null;
    }

    protected abstract boolean clashes(I existing, I added);

    /**
     * @return whether the existing input accepts one of the added input's stacks
     */
    protected static boolean overlap(IRecipeInput existing, IRecipeInput added) {
        // The test runs one way: only the added input's listed stacks are tried against the
        // existing input. So whether A clashes with B can differ from whether B clashes with A.
        return added.getInputs().stream().anyMatch(existing::matches);
    }
}
