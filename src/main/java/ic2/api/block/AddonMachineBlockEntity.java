/*
 * Machine base that turns stored EU into progress, one step per server tick, and calls
 * processOperation each time progress reaches the processing time. The shorter constructor sets
 * output to 0, and progress is saved, clamped to at least 0 on load, and exposed both raw and as a
 * percentage.
 */
package ic2.api.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Base for per-tick EU-to-progress machines. Override processOperation() for output. */
public abstract class AddonMachineBlockEntity extends AddonEnergyBlockEntity implements IAddonMachine {
    private int addonProgress;

    protected AddonMachineBlockEntity(
            BlockEntityType<?> type,
            BlockPos pos,
            BlockState state,
            int tier,
            double bufferEu,
            double maxInputEuPerTick
    ) {
        this(type, pos, state, tier, bufferEu, maxInputEuPerTick, 0.0D);
    }

    protected AddonMachineBlockEntity(
            BlockEntityType<?> type,
            BlockPos pos,
            BlockState state,
            int tier,
            double capacityEu,
            double maxInputEuPerTick,
            double maxOutputEuPerTick
    ) {
        super(type, pos, state, tier, capacityEu, maxInputEuPerTick, maxOutputEuPerTick);
    }

    @Override
    public final void serverTick() {
        if (this.level == null || this.level.isClientSide) {
            return;
        }
        // A processing time of 0 or less acts as 1 tick, and a negative cost acts as free.
        int duration = Math.max(1, getProcessingTime());
        int cost = Math.max(0, getEnergyPerTick());
        if (!canProcess()) {
            // Losing the ability to process throws away partial progress, while running short of
            // EU below only pauses it.
            if (this.addonProgress != 0) {
                this.addonProgress = 0;
                setChanged();
            }
            return;
        }
        if (cost > 0 && getStoredEu() < cost) {
            return;
        }
        // The epsilon tolerates rounding in the double stored amount when comparing what removeEu
        // took with the cost.
        if (cost > 0 && removeEu(cost) + 1.0E-9D < cost) {
            return;
        }
        this.addonProgress++;
        // Example: a time of 100 and a cost of 4 spend 400 EU over 100 powered ticks, then reset
        // progress and run processOperation.
        if (this.addonProgress >= duration) {
            this.addonProgress = 0;
            processOperation();
            setChanged();
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.addonProgress = Math.max(0, tag.getInt("addonProgress"));
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("addonProgress", this.addonProgress);
    }

    @Override
    public int getAddonProgress() {
        return this.addonProgress;
    }

    public int getAddonProgressPercent() {
        // The percent is an integer rounded down, so 37 of 150 gives 3700 / 150 = 24.
        return Math.min(100, (this.addonProgress * 100) / Math.max(1, getProcessingTime()));
    }
}
