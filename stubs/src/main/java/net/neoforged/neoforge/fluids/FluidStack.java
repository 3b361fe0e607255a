// Stand-in for NeoForge's FluidStack: a fluid and an amount in mB.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Has no grow, shrink or setAmount, unlike NeoForge's mutable FluidStack.
 */
public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public boolean isEmpty() { return fluid == Fluids.EMPTY || amount <= 0; }

    public Fluid getFluid() { return isEmpty() ? Fluids.EMPTY : fluid; }

    public int getAmount() { return isEmpty() ? 0 : amount; }

    @Override public String toString() { return getAmount() + " mB " + getFluid(); }
}
