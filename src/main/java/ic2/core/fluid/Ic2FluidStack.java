/*
 * Record of a fluid, an mB amount and an optional tag, with a factory for stacks without a tag and
 * a copy method.
 */
package ic2.core.fluid;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.material.Fluid;

import org.jetbrains.annotations.Nullable;

/**
 * An amount of a fluid in mB, with optional data.
 */
public record Ic2FluidStack(Fluid fluid, int amountMb, @Nullable CompoundTag tag) {
    public static Ic2FluidStack create(Fluid fluid, int amountMb) {
        return new Ic2FluidStack(fluid, amountMb, null);
    }

    public Ic2FluidStack copy() {
        // The tag is copied, so edits to the copy's tag leave the original untouched; the fluid
        // itself is shared.
        return new Ic2FluidStack(fluid, amountMb, tag == null ? null : tag.copy());
    }
}
