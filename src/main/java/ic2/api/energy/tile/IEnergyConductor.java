/*
 * Cable interface that both accepts and emits energy. It gives the loss and breakdown values the
 * net reads, and the calls that strip the insulation or the conductor.
 */
package ic2.api.energy.tile;

/**
 * A cable-like tile the net carries energy through, losing some on the way.
 */
public interface IEnergyConductor extends IEnergyAcceptor, IEnergyEmitter {
    /**
     * EU lost by each transfer passing through this conductor.
     */
    double getConductionLoss();

    double getInsulationEnergyAbsorption();

    double getInsulationBreakdownEnergy();

    double getConductorBreakdownEnergy();

    void removeInsulation();

    void removeConductor();
}
