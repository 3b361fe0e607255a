/*
 * EU buffer block entity that acts as an IC2 energy sink and source and as a Forge Energy storage,
 * all sharing one stored amount and one pair of per-tick input and output budgets. The budgets
 * reset lazily the first time a transfer check runs in a new game tick. Registration with the
 * energy net happens on load and on clearRemoved and is undone in setRemoved, with a flag so
 * repeated calls do not add it twice. addEu and removeEu skip the budgets and respect only
 * capacity and stored.
 */
package ic2.api.block;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergyAcceptor;
import ic2.api.energy.tile.IEnergyEmitter;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IEnergySource;
import ic2.api.info.ILocatable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.jetbrains.annotations.Nullable;

/**
 * Base block entity for EU energy blocks. Registers with the energy net on the
 * server, limits input and output per tick and exposes safe EU accessors.
 */
public abstract class AddonEnergyBlockEntity extends BlockEntity implements IEnergySink, IEnergySource, ILocatable, IAddonServerTickable {
    public static final double FE_PER_EU = 2.0D;

    private final int tier;
    private final double capacity;
    private final double inputLimit;
    private final double outputLimit;
    private double stored;
    private boolean registered;
    /**
     * This is the game time the budgets below belong to, and Long.MIN_VALUE makes the first check
     * differ from it and reset them.
     */
    private long transferTick = Long.MIN_VALUE;
    private double inputUsedThisTick;
    private double outputUsedThisTick;

    private final IEnergyStorage feStorage = new IEnergyStorage() {
        @Override
        public int receiveEnergy(int maxReceive, boolean simulate) {
            if (maxReceive <= 0 || !canReceive()) {
                return 0;
            }
            // EU is bounded by the FE offered halved, the input budget left and free space. For
            // example, 7 FE with room gives 3.5 EU, and 3.5 × 2 + 1e-9 floors to 7; the epsilon
            // keeps results like 6.9999999 from dropping to 6.
            double eu = Math.min(maxReceive / FE_PER_EU, Math.min(availableInputThisTick(), capacity - stored));
            int fe = (int) Math.floor(eu * FE_PER_EU + 1.0E-9D);
            if (!simulate && fe > 0) {
                // Only whole FE are credited, so stored rises by fe / 2 rather than by eu.
                stored += fe / FE_PER_EU;
                inputUsedThisTick += fe / FE_PER_EU;
                setChanged();
            }
            return Math.max(0, fe);
        }

        @Override
        public int extractEnergy(int maxExtract, boolean simulate) {
            if (maxExtract <= 0 || !canExtract()) {
                return 0;
            }
            double eu = Math.min(maxExtract / FE_PER_EU, Math.min(availableOutputThisTick(), stored));
            // Example: with 0.75 EU stored and 10 FE asked, eu is 0.75 and fe floors 1.5 to 1, so
            // 0.5 EU is removed and 0.25 stays.
            int fe = (int) Math.floor(eu * FE_PER_EU + 1.0E-9D);
            if (!simulate && fe > 0) {
                stored -= fe / FE_PER_EU;
                outputUsedThisTick += fe / FE_PER_EU;
                setChanged();
            }
            return Math.max(0, fe);
        }

        @Override
        public int getEnergyStored() {
            // The value is capped at Integer.MAX_VALUE because it is doubled from a double, so a
            // 2,000,000,000 EU store reports 2147483647 FE.
            return (int) Math.min(Integer.MAX_VALUE, Math.floor(stored * FE_PER_EU));
        }

        @Override
        public int getMaxEnergyStored() {
            return (int) Math.min(Integer.MAX_VALUE, Math.floor(capacity * FE_PER_EU));
        }

        @Override
        public boolean canExtract() {
            // This depends only on the limit, not on stored energy, and extractEnergy still
            // returns 0 when empty.
            return outputLimit > 0.0D;
        }

        @Override
        public boolean canReceive() {
            return inputLimit > 0.0D;
        }
    };

    protected AddonEnergyBlockEntity(
            BlockEntityType<?> type,
            BlockPos pos,
            BlockState state,
            int tier,
            double capacityEu,
            double inputEuPerTick,
            double outputEuPerTick
    ) {
        super(type, pos, state);
        // Tier must be 0 to 5, capacity finite and positive, and both rates finite and
        // non-negative; a rate of 0 turns that direction off for both the net and FE.
        if (tier < 0 || tier > 5) {
            throw new IllegalArgumentException("tier must be between 0 and 5");
        }
        if (!Double.isFinite(capacityEu) || capacityEu <= 0.0D) {
            throw new IllegalArgumentException("capacityEu must be finite and positive");
        }
        if (!Double.isFinite(inputEuPerTick) || inputEuPerTick < 0.0D) {
            throw new IllegalArgumentException("inputEuPerTick must be finite and non-negative");
        }
        if (!Double.isFinite(outputEuPerTick) || outputEuPerTick < 0.0D) {
            throw new IllegalArgumentException("outputEuPerTick must be finite and non-negative");
        }
        this.tier = tier;
        this.capacity = capacityEu;
        this.inputLimit = inputEuPerTick;
        this.outputLimit = outputEuPerTick;
    }

    @Override
    public void onLoad() {
        super.onLoad();
        registerWithEnergyNet();
    }

    @Override
    public void clearRemoved() {
        super.clearRemoved();
        registerWithEnergyNet();
    }

    @Override
    public void setRemoved() {
        // Unregisters before the superclass marks the entity removed, and the flag makes a second
        // call a no-op.
        unregisterFromEnergyNet();
        super.setRemoved();
    }

    private void registerWithEnergyNet() {
        // Registration is skipped without a level, on the client, or before EnergyNet.instance
        // exists, and a later onLoad or clearRemoved call tries again.
        if (this.level == null || this.level.isClientSide || EnergyNet.instance == null || this.registered) {
            return;
        }
        EnergyNet.instance.addBlockEntityTile(this);
        this.registered = true;
    }

    private void unregisterFromEnergyNet() {
        if (!this.registered || EnergyNet.instance == null) {
            return;
        }
        EnergyNet.instance.removeTile(this);
        this.registered = false;
    }

    @Override
    public void serverTick() {
        // Passive by default; subclasses may override for per-tick work.
    }

    @Override
    public Level getWorldObj() {
        return this.level;
    }

    @Override
    public BlockPos getPosition() {
        return this.worldPosition;
    }

    @Override
    public boolean acceptsEnergyFrom(IEnergyEmitter emitter, Direction side) {
        return this.inputLimit > 0.0D && this.stored < this.capacity;
    }

    @Override
    public boolean emitsEnergyTo(IEnergyAcceptor acceptor, Direction side) {
        return this.outputLimit > 0.0D && this.stored > 0.0D;
    }

    @Override
    public double getDemandedEnergy() {
        // Demand is the smaller of the remaining input budget and free space, floored at 0.
        return Math.min(availableInputThisTick(), Math.max(0.0D, this.capacity - this.stored));
    }

    @Override
    public int getSinkTier() {
        return this.tier;
    }

    @Override
    public double injectEnergy(Direction from, double amount, double voltage) {
        if (!Double.isFinite(amount) || amount <= 0.0D) {
            return 0.0D;
        }
        if (this.level == null || this.level.isClientSide) {
            // Without a level or on the client nothing is accepted, and the whole amount is handed
            // back as unused.
            return amount;
        }
        // Example: for an amount of 32 with a limit of 32, 20 already used this tick and ample
        // room, 12 is stored and 20 is returned as leftover.
        double accepted = Math.min(amount, Math.min(availableInputThisTick(), this.capacity - this.stored));
        if (accepted > 0.0D) {
            this.stored += accepted;
            this.inputUsedThisTick += accepted;
            setChanged();
        }
        return Math.max(0.0D, amount - accepted);
    }

    @Override
    public double getOfferedEnergy() {
        return Math.min(this.stored, availableOutputThisTick());
    }

    @Override
    public void drawEnergy(double amount) {
        if (!Double.isFinite(amount) || amount <= 0.0D) {
            return;
        }
        // Drawing is clipped to stored and the output budget left, so asking for more than
        // getOfferedEnergy reported takes only what is there.
        double drawn = Math.min(amount, Math.min(this.stored, availableOutputThisTick()));
        this.stored = Math.max(0.0D, this.stored - drawn);
        this.outputUsedThisTick += drawn;
        if (drawn > 0.0D) {
            setChanged();
        }
    }

    @Override
    public int getSourceTier() {
        return this.tier;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A missing key reads as 0, the value is clamped into 0..capacity, and non-finite data
        // becomes 0.
        double saved = tag.getDouble("addonEu");
        this.stored = Double.isFinite(saved) ? Math.max(0.0D, Math.min(this.capacity, saved)) : 0.0D;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putDouble("addonEu", this.stored);
    }

    private void beginTransferTick() {
        // The first call in a new game tick zeroes both counters, and without a level the time is
        // taken as 0.
        long now = this.level == null ? 0L : this.level.getGameTime();
        if (now != this.transferTick) {
            this.transferTick = now;
            this.inputUsedThisTick = 0.0D;
            this.outputUsedThisTick = 0.0D;
        }
    }

    private double availableInputThisTick() {
        beginTransferTick();
        return Math.max(0.0D, this.inputLimit - this.inputUsedThisTick);
    }

    private double availableOutputThisTick() {
        beginTransferTick();
        return Math.max(0.0D, this.outputLimit - this.outputUsedThisTick);
    }

    public final double getStoredEu() {
        return this.stored;
    }

    public final void setStoredEu(double amount) {
        if (!Double.isFinite(amount)) {
            throw new IllegalArgumentException("amount must be finite");
        }
        // The amount is clamped into 0..capacity, and setChanged runs only when the value really
        // changes.
        double next = Math.max(0.0D, Math.min(this.capacity, amount));
        if (this.stored != next) {
            this.stored = next;
            setChanged();
        }
    }

    public final double getCapacityEu() {
        return this.capacity;
    }

    public final double getInputLimitEuPerTick() {
        return this.inputLimit;
    }

    public final double getOutputLimitEuPerTick() {
        return this.outputLimit;
    }

    public final int getEnergyTier() {
        return this.tier;
    }

    public final double addEu(double amount) {
        if ((this.level != null && this.level.isClientSide) || !Double.isFinite(amount) || amount <= 0.0D) {
            return 0.0D;
        }
        // Only capacity limits this, not the input budget, and nothing is counted into
        // inputUsedThisTick. It returns the EU actually added, or 0 on the client or for
        // non-positive or non-finite amounts.
        double accepted = Math.min(amount, this.capacity - this.stored);
        this.stored += accepted;
        if (accepted > 0.0D) {
            setChanged();
        }
        return accepted;
    }

    public final double removeEu(double amount) {
        if ((this.level != null && this.level.isClientSide) || !Double.isFinite(amount) || amount <= 0.0D) {
            return 0.0D;
        }
        // Like addEu, this ignores the output budget and returns the EU actually removed, at most
        // stored.
        double removed = Math.min(amount, this.stored);
        this.stored -= removed;
        if (removed > 0.0D) {
            setChanged();
        }
        return removed;
    }

    /** Exposes EU as Forge Energy; 1 EU is represented as 2 FE. */
    public IEnergyStorage getEnergyStorage(@Nullable Direction side) {
        // The same adapter is returned for every side, including null, so FE and EU transfers
        // share one store and one set of budgets.
        return this.feStorage;
    }
}
