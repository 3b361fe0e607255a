/*
 * An EU conductor component attached to a block entity, to an ILocatable, or to a level and
 * position through BasicEnergyTile. It reports fixed conduction loss and breakdown energies to the
 * energy net. Its insulation and conductor flags start true and only turn false through
 * removeInsulation and removeConductor. A missing conductor blocks both accepting and emitting on
 * every side, and missing insulation zeroes the insulation values.
 */
package ic2.api.energy.prefab;

import ic2.api.energy.tile.IEnergyAcceptor;
import ic2.api.energy.tile.IEnergyConductor;
import ic2.api.energy.tile.IEnergyEmitter;
import ic2.api.info.ILocatable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BasicConductor extends BasicEnergyTile implements IEnergyConductor {
    private final double conductionLoss;
    private final double insulationAbsorption;
    private final double insulationBreakdown;
    private final double conductorBreakdown;
    private boolean insulated = true;
    private boolean conductorIntact = true;

    public BasicConductor(BlockEntity parent, double capacity, double conductionLoss, double insulationAbsorption, double insulationBreakdown, double conductorBreakdown) {
        // Capacity is checked before the base constructor receives it. It must be strictly
        // positive, so 0.0 throws "capacity must be finite and positive", while the other four
        // values only need to be at least zero.
        super(parent, positive(capacity, "capacity"));
        this.conductionLoss = nonNegative(conductionLoss, "conductionLoss");
        this.insulationAbsorption = nonNegative(insulationAbsorption, "insulationAbsorption");
        this.insulationBreakdown = nonNegative(insulationBreakdown, "insulationBreakdown");
        this.conductorBreakdown = nonNegative(conductorBreakdown, "conductorBreakdown");
    }

    /**
     * Same validation as the block entity form, for a parent that is only an ILocatable.
     */
    public BasicConductor(ILocatable parent, double capacity, double conductionLoss, double insulationAbsorption, double insulationBreakdown, double conductorBreakdown) {
        super(parent, positive(capacity, "capacity"));
        this.conductionLoss = nonNegative(conductionLoss, "conductionLoss");
        this.insulationAbsorption = nonNegative(insulationAbsorption, "insulationAbsorption");
        this.insulationBreakdown = nonNegative(insulationBreakdown, "insulationBreakdown");
        this.conductorBreakdown = nonNegative(conductorBreakdown, "conductorBreakdown");
    }

    /**
     * Same validation again, for a conductor tied directly to a level and position.
     */
    public BasicConductor(Level level, BlockPos pos, double capacity, double conductionLoss, double insulationAbsorption, double insulationBreakdown, double conductorBreakdown) {
        super(level, pos, positive(capacity, "capacity"));
        this.conductionLoss = nonNegative(conductionLoss, "conductionLoss");
        this.insulationAbsorption = nonNegative(insulationAbsorption, "insulationAbsorption");
        this.insulationBreakdown = nonNegative(insulationBreakdown, "insulationBreakdown");
        this.conductorBreakdown = nonNegative(conductorBreakdown, "conductorBreakdown");
    }

    @Override
    public boolean acceptsEnergyFrom(IEnergyEmitter emitter, Direction side) {
        // Neither the emitter nor the side is checked; only whether the conductor is intact.
        return this.conductorIntact;
    }

    @Override
    public boolean emitsEnergyTo(IEnergyAcceptor acceptor, Direction side) {
        return this.conductorIntact;
    }

    @Override
    public double getConductionLoss() {
        return this.conductionLoss;
    }

    @Override
    public double getInsulationEnergyAbsorption() {
        // Once insulation is removed, absorption and insulation breakdown both read zero.
        return this.insulated ? this.insulationAbsorption : 0.0D;
    }

    @Override
    public double getInsulationBreakdownEnergy() {
        return this.insulated ? this.insulationBreakdown : 0.0D;
    }

    @Override
    public double getConductorBreakdownEnergy() {
        return this.conductorBreakdown;
    }

    @Override
    public void removeInsulation() {
        // A one-way change. Unlike the cable block entity, there is no hook and no setChanged call
        // here.
        this.insulated = false;
    }

    @Override
    public void removeConductor() {
        this.conductorIntact = false;
    }

    public boolean hasInsulation() {
        return this.insulated;
    }

    public boolean isConductorIntact() {
        return this.conductorIntact;
    }

    @Override
    protected String getNbtTagName() {
        // Overrides the base class's tag name with one specific to this conductor.
        return "IC2AddonBasicConductor";
    }

    /**
     * Used for capacity only. It rejects zero, negatives, NaN and infinities.
     */
    private static double positive(double value, String name) {
        if (!Double.isFinite(value) || value <= 0.0D) {
            throw new IllegalArgumentException(name + " must be finite and positive");
        }
        return value;
    }

    /**
     * Rejects NaN, infinities and negatives but allows zero, so a lossless or unbreakable setting
     * is valid.
     */
    private static double nonNegative(double value, String name) {
        if (!Double.isFinite(value) || value < 0.0D) {
            throw new IllegalArgumentException(name + " must be finite and non-negative");
        }
        return value;
    }
}
