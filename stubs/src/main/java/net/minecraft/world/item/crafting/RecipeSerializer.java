// Stand-in for Minecraft's RecipeSerializer: a type only; the stand-in reads no recipe JSON.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T extends Recipe<?>> {
}
