// Stand-in for Mekanism's IStrictEnergyHandler: energy containers counted in joules (long).
package mekanism.api.energy;

import mekanism.api.Action;

public interface IStrictEnergyHandler {
    int getEnergyContainerCount();

    /** Joules the container still has room for. */
    long getNeededEnergy(int container);

    /** Inserts joules and returns the remainder that was not inserted. */
    long insertEnergy(long amount, Action action);
}
