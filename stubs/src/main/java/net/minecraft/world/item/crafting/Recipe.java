// Stand-in for Minecraft's Recipe: only what this project uses.
package net.minecraft.world.item.crafting;

public interface Recipe<T> {
    RecipeType<?> getType();
}
