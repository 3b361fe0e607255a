// Stand-in for NeoForge's IEnergyStorage: a Forge Energy (FE) store.
package net.neoforged.neoforge.energy;

public interface IEnergyStorage {
    /** Adds up to maxReceive FE and returns what was (or, simulated, would be) taken. */
    int receiveEnergy(int maxReceive, boolean simulate);

    /** Removes up to maxExtract FE and returns what was (or, simulated, would be) removed. */
    int extractEnergy(int maxExtract, boolean simulate);

    int getEnergyStored();

    int getMaxEnergyStored();

    boolean canExtract();

    boolean canReceive();
}
