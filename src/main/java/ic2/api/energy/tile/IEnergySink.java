/*
 * Receiving side of the energy net. A sink reports its demand and tier, and returns whatever part
 * of an injection it did not take.
 */
package ic2.api.energy.tile;

import net.minecraft.core.Direction;

/**
 * An energy consumer or store the net delivers EU to.
 */
public interface IEnergySink extends IEnergyAcceptor {
    /**
     * EU this sink wants now; the net never injects more.
     */
    double getDemandedEnergy();

    int getSinkTier();

    /**
     * Takes up to amount EU arriving from the given side (null if unknown) and returns the part it
     * did not take.
     */
    double injectEnergy(Direction from, double amount, double voltage);
}
