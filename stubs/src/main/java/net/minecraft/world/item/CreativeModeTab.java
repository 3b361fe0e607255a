// Stand-in for Minecraft's CreativeModeTab: a type only until tabs are brought in.
package net.minecraft.world.item;

public class CreativeModeTab {
}
