/*
 * Giving side of the energy net. The net reads the offer and tier, then reports how much EU
 * actually left.
 */
package ic2.api.energy.tile;

/**
 * An energy producer or store the net draws EU from.
 */
public interface IEnergySource extends IEnergyEmitter {
    /**
     * EU this source can give now.
     */
    double getOfferedEnergy();

    /**
     * Called by the net with the EU that actually left this source.
     */
    void drawEnergy(double amount);

    int getSourceTier();
}
