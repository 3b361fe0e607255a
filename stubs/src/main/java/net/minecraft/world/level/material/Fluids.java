// Stand-in for Minecraft's Fluids: the vanilla fluids this project names.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Fluids {
    /**
     * These are plain Fluid objects, with none of Minecraft's flowing variants or fluid behaviour.
     */
    public static final Fluid EMPTY = register("empty", new Fluid());
    public static final Fluid WATER = register("water", new Fluid());
    public static final Fluid LAVA = register("lava", new Fluid());

    private Fluids() {}

    private static Fluid register(String name, Fluid fluid) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(name), fluid);
    }
}
