/*
 * Static factory that builds an Ic2FluidStack from a fluid, an amount in mB and an optional tag.
 */
package ic2.core.fluid;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.material.Fluid;

import org.jetbrains.annotations.Nullable;

public final class FluidHandler {
    private FluidHandler() {}

    public static Ic2FluidStack createFluidStackMb(Fluid fluid, int amountMb, @Nullable CompoundTag tag) {
        return new Ic2FluidStack(fluid, amountMb, tag);
    }
}
