// Stand-in for Mekanism's ISidedStrictEnergyHandler: a strict energy handler answering per side.
package mekanism.api.energy;

import mekanism.api.Action;
import net.minecraft.core.Direction;
import org.jetbrains.annotations.Nullable;

public interface ISidedStrictEnergyHandler extends IStrictEnergyHandler {
    int getEnergyContainerCount(@Nullable Direction side);

    long getNeededEnergy(int container, @Nullable Direction side);

    long insertEnergy(long amount, @Nullable Direction side, Action action);
}
