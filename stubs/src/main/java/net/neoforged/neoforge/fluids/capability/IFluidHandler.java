// Stand-in for NeoForge's IFluidHandler: fills and drains fluid, for real or as a trial.
package net.neoforged.neoforge.fluids.capability;

import net.neoforged.neoforge.fluids.FluidStack;

public interface IFluidHandler {
    /** Returns how much of the resource was (or would be) taken. */
    int fill(FluidStack resource, FluidAction action);

    /** Returns the fluid that was (or would be) drained, up to maxDrain. */
    FluidStack drain(int maxDrain, FluidAction action);

    enum FluidAction {
        EXECUTE, SIMULATE;

        public boolean execute() { return this == EXECUTE; }
    }
}
