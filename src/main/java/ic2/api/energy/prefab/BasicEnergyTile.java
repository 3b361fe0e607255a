/*
 * Energy tile that need not be a block entity. Each constructor wraps its parent in an ILocatable,
 * and the location methods forward to it on every call, so a block entity's level and position are
 * read live. Stored EU is kept as a double. It is saved into a sub-compound under the tag name and
 * clamped to 0..capacity when read back.
 */
package ic2.api.energy.prefab;

import ic2.api.energy.tile.IEnergyTile;
import ic2.api.info.ILocatable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Base for energy tiles that are not block entities themselves. The location is taken from the
 * parent (a block entity, a locatable, or a fixed level and position); the tile stores EU up to its
 * capacity and saves it under {@link #getNbtTagName()}.
 */
public abstract class BasicEnergyTile implements IEnergyTile, ILocatable {
    private final ILocatable location;
    private final double capacity;
    private double energyStored;

    public BasicEnergyTile(BlockEntity parent, double capacity) {
        // The parent is asked for its level on each call, so a block entity that is not yet in a
        // level reports null.
        this(new ILocatable() {
            @Override
            public Level getWorldObj() {
                return parent.getLevel();
            }

            @Override
            public BlockPos getPosition() {
                return parent.getBlockPos();
            }
        }, capacity);
    }

    public BasicEnergyTile(ILocatable parent, double capacity) {
        this.location = parent;
        this.capacity = capacity;
    }

    public BasicEnergyTile(Level level, BlockPos pos, double capacity) {
        this(new ILocatable() {
            @Override
            public Level getWorldObj() {
                return level;
            }

            @Override
            public BlockPos getPosition() {
                return pos;
            }
        }, capacity);
    }

    @Override
    public Level getWorldObj() {
        return this.location.getWorldObj();
    }

    @Override
    public BlockPos getPosition() {
        return this.location.getPosition();
    }

    public double getEnergyStored() {
        return this.energyStored;
    }

    public void readFromNBT(CompoundTag tag) {
        // A missing, non-finite or out-of-range value is clamped to 0 to capacity.
        double saved = tag.getCompound(getNbtTagName()).getDouble("energy");
        // A saved 1200 with capacity 1000 reads as 1000, and NaN or infinity reads as 0. A missing
        // tag reads 0 through the empty compound's default.
        this.energyStored = Double.isFinite(saved) ? Math.max(0.0D, Math.min(this.capacity, saved)) : 0.0D;
    }

    public void writeToNBT(CompoundTag tag) {
        CompoundTag data = new CompoundTag();
        data.putDouble("energy", this.energyStored);
        tag.put(getNbtTagName(), data);
    }

    /**
     * Subclasses override this name to keep their data apart when several tiles save into the same
     * tag.
     */
    protected String getNbtTagName() {
        return "IC2BasicEnergyTile";
    }
}
