// Stand-in for Minecraft's Fluid: a type only until fluids are brought in.
package net.minecraft.world.level.material;

public class Fluid {
}
