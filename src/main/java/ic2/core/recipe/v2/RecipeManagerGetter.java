/*
 * The builder runs again on every get, so nothing is cached and each call builds a fresh result
 * from the recipe manager given.
 */
package ic2.core.recipe.v2;

import java.util.function.Function;

import net.minecraft.world.item.crafting.RecipeManager;

/**
 * Hands out a machine's recipe manager, built by the given function from the server's recipe
 * manager.
 */
public class RecipeManagerGetter<T> {
    private final Function<RecipeManager, T> builder;

    public RecipeManagerGetter(Function<RecipeManager, T> builder) {
        this.builder = builder;
    }

    public T get(RecipeManager recipeManager) {
        return builder.apply(recipeManager);
    }
}
