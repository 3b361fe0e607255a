/*
 * Base for cable block entities that act as EU conductors with fixed loss and breakdown values,
 * and that also trade Forge Energy with neighbouring blocks on every server tick. The insulation
 * and conductor flags start true and only turn false through removeInsulation and removeConductor.
 * Both flags are saved to NBT and loaded back. Once the conductor is removed, the cable stops
 * accepting or emitting EU and its tick does nothing.
 */
package ic2.api.energy.prefab;

import ic2.api.block.AddonEnergyBlockEntity;
import ic2.api.energy.tile.IEnergyAcceptor;
import ic2.api.energy.tile.IEnergyConductor;
import ic2.api.energy.tile.IEnergyEmitter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Base block entity for addon-authored EU cables or insulated conductors.
 */
public abstract class AddonEnergyCableBlockEntity extends AddonEnergyBlockEntity implements IEnergyConductor {
    private final double conductionLoss;
    private final double insulationAbsorption;
    private final double insulationBreakdown;
    private final double conductorBreakdown;
    private boolean insulated = true;
    private boolean conductorIntact = true;

    protected AddonEnergyCableBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, double capacityEu, double transferEuPerTick, int tier, double conductionLoss, double insulationAbsorption, double insulationBreakdown, double conductorBreakdown) {
        // The super constructor takes tier before capacity, unlike this constructor's parameter
        // order. The one transfer rate serves as both the input and the output limit.
        super(type, pos, state, tier, capacityEu, transferEuPerTick, transferEuPerTick);
        // Each of the four loss and breakdown values must be finite and at least zero. Zero is
        // allowed, but NaN, infinity or a negative value throws before construction finishes.
        this.conductionLoss = nonNegative(conductionLoss, "conductionLoss");
        this.insulationAbsorption = nonNegative(insulationAbsorption, "insulationAbsorption");
        this.insulationBreakdown = nonNegative(insulationBreakdown, "insulationBreakdown");
        this.conductorBreakdown = nonNegative(conductorBreakdown, "conductorBreakdown");
    }

    @Override
    public boolean acceptsEnergyFrom(IEnergyEmitter emitter, Direction side) {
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
        // An uninsulated cable reports zero for both insulation absorption and insulation
        // breakdown energy.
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
        // The flag is set before the hook runs, so an override sees the cable already uninsulated.
        // setChanged then marks the entity to be saved.
        this.insulated = false;
        this.onInsulationRemoved();
        this.setChanged();
    }

    @Override
    public void removeConductor() {
        this.conductorIntact = false;
        this.onConductorRemoved();
        this.setChanged();
    }

    public boolean hasInsulation() {
        return this.insulated;
    }

    public boolean isConductorIntact() {
        return this.conductorIntact;
    }

    /**
     * Empty by default. Subclasses may override these to react, for example by changing the block
     * state.
     */
    protected void onInsulationRemoved() {
    }

    protected void onConductorRemoved() {
    }

    @Override
    public void serverTick() {
        Level level = this.level;
        if (level == null || level.isClientSide || !this.conductorIntact) {
            return;
        }
        for (Direction side : Direction.values()) {
            BlockPos neighbourPos = this.worldPosition.relative(side);
            // Neighbours whose chunk is not loaded are skipped, so querying their capability never
            // touches an unloaded position.
            if (!level.hasChunkAt(neighbourPos)) {
                continue;
            }
            // Asks for the neighbour's storage on the face that points back at this cable.
            IEnergyStorage neighbour = level.getCapability(Capabilities.EnergyStorage.BLOCK, neighbourPos, side.getOpposite());
            if (neighbour == null) {
                continue;
            }

            IEnergyStorage local = this.getEnergyStorage(side);
            // Push phase: a simulated extract finds how much FE this side could offer, and a
            // simulated receive finds how much the neighbour would take. Only then are both
            // committed.
            int offered = local.extractEnergy(Integer.MAX_VALUE, true);
            if (offered > 0 && neighbour.canReceive()) {
                int accepted = neighbour.receiveEnergy(offered, true);
                if (accepted > 0) {
                    int moved = local.extractEnergy(accepted, false);
                    int actuallyAccepted = neighbour.receiveEnergy(moved, false);
                    // If the neighbour takes less than was extracted, the rest is returned as EU,
                    // divided by FE_PER_EU. For example, 40 FE moved with 30 FE accepted gives
                    // back 10 FE worth of EU.
                    if (actuallyAccepted < moved) {
                        this.addEu((moved - actuallyAccepted) / FE_PER_EU);
                    }
                }
            }
            // Pull phase runs on every side even after a push. The room comes from a simulated
            // receive of Integer.MAX_VALUE into local storage.
            if (neighbour.canExtract()) {
                int room = local.receiveEnergy(Integer.MAX_VALUE, true);
                int pulled = neighbour.extractEnergy(room, true);
                if (pulled > 0) {
                    int actuallyPulled = neighbour.extractEnergy(pulled, false);
                    local.receiveEnergy(actuallyPulled, false);
                }
            }
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A tag without these keys loads as insulated and intact; otherwise the stored boolean is
        // used.
        this.insulated = !tag.contains("addonCableInsulated") || tag.getBoolean("addonCableInsulated");
        this.conductorIntact = !tag.contains("addonCableIntact") || tag.getBoolean("addonCableIntact");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putBoolean("addonCableInsulated", this.insulated);
        tag.putBoolean("addonCableIntact", this.conductorIntact);
    }

    /**
     * Rejects NaN, infinities and negative values. Zero passes.
     */
    private static double nonNegative(double value, String name) {
        if (!Double.isFinite(value) || value < 0.0D) {
            throw new IllegalArgumentException(name + " must be finite and non-negative");
        }
        return value;
    }
}
