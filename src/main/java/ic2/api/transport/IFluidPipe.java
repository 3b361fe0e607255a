/*
 * Pipe contract that adds transfer rate, inner capacity figures and a NeoForge fluid tank.
 */
package ic2.api.transport;

import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public interface IFluidPipe extends IPipe {
    int getTransferRate();

    int getCurrentInnerCapacity();

    int getMaxInnerCapacity();

    IFluidHandler getFluidTank();

}
