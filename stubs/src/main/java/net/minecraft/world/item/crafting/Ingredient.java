// Stand-in for Minecraft's Ingredient: a type only until recipes are brought in.
package net.minecraft.world.item.crafting;

public class Ingredient {
    public static final Ingredient EMPTY = new Ingredient();
}
