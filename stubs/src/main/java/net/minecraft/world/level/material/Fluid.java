// Stand-in for Minecraft's Fluid: a kind of fluid, named by its registry id.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;

public class Fluid {
    @Override public String toString() { return String.valueOf(BuiltInRegistries.FLUID.getKey(this)); }
}
