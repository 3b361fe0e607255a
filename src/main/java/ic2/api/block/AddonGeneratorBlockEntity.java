/*
 * Generator base whose input limit is fixed at 0, so EU enters only through its own production.
 * Each server tick it asks gainFuel for fuel while there is free space, adds up to euPerTick, and
 * records whether it generated, saving that flag alongside the stored EU.
 */
package ic2.api.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Base for generators with output-only storage. */
public abstract class AddonGeneratorBlockEntity extends AddonEnergyStorageBlockEntity {
    private final double euPerTick;
    private boolean generating;

    protected AddonGeneratorBlockEntity(
            BlockEntityType<?> type,
            BlockPos pos,
            BlockState state,
            double euPerTick,
            int tier,
            int storageEu
    ) {
        this(type, pos, state, euPerTick, tier, storageEu, euPerTick);
    }

    protected AddonGeneratorBlockEntity(
            BlockEntityType<?> type,
            BlockPos pos,
            BlockState state,
            double euPerTick,
            int tier,
            int storageEu,
            double maxOutputEuPerTick
    ) {
        // The superclass checks capacity and rates first, so a zero storage fails there before
        // euPerTick is checked.
        super(type, pos, state, tier, storageEu, 0.0D, maxOutputEuPerTick);
        if (!Double.isFinite(euPerTick) || euPerTick <= 0.0D) {
            throw new IllegalArgumentException("euPerTick must be finite and positive");
        }
        this.euPerTick = euPerTick;
    }

    /** Return true while the generator consumed fuel and produced EU this tick. */
    protected abstract boolean gainFuel();

    @Override
    public final void serverTick() {
        if (this.level == null || this.level.isClientSide) {
            return;
        }
        boolean wasGenerating = this.generating;
        // The && short-circuits, so gainFuel is not called and no fuel is spent when the buffer is
        // full.
        this.generating = getCapacityEu() > getStoredEu() && gainFuel();
        if (this.generating) {
            // Production is clipped to free space, so euPerTick 10, capacity 1000 and 995 stored
            // adds 5.
            addEu(Math.min(this.euPerTick, getCapacityEu() - getStoredEu()));
        }
        // Marks the entity changed on every generating tick and once on the tick it stops, so the
        // saved flag and stored EU stay current.
        if (wasGenerating != this.generating || this.generating) {
            setChanged();
        }
    }

    public final boolean isGenerating() {
        return this.generating;
    }

    public final double getProductionEuPerTick() {
        return this.euPerTick;
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.generating = tag.getBoolean("addonGenerating");
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putBoolean("addonGenerating", this.generating);
    }
}
