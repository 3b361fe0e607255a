// Stand-in for Minecraft's RecipeType: a named kind of recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = register("crafting");
    RecipeType<SmeltingRecipe> SMELTING = register("smelting");
    RecipeType<BlastingRecipe> BLASTING = register("blasting");

    static <T extends Recipe<?>> RecipeType<T> simple(net.minecraft.resources.ResourceLocation id) {
        return new RecipeType<>() {
            @Override public String toString() { return id.toString(); }
        };
    }

    /**
     * toString here gives the full id, minecraft:crafting, while Minecraft's register gives the
     * bare name, crafting.
     */
    static <T extends Recipe<?>> RecipeType<T> register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.RECIPE_TYPE, id, simple(id));
    }
}
