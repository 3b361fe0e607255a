// Stand-in for Minecraft's MenuType: a type only until menus are brought in.
package net.minecraft.world.inventory;

public class MenuType<T> {
}
