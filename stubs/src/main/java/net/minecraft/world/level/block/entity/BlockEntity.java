// Stand-in for Minecraft's BlockEntity: only what this project uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable protected Level level;
    protected final BlockPos worldPosition;
    protected boolean remove;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public BlockEntityType<?> getType() { return type; }

    public @Nullable Level getLevel() { return level; }

    public void setLevel(Level level) { this.level = level; }


    public BlockPos getBlockPos() { return worldPosition; }

    public BlockState getBlockState() { return blockState; }

    public void setBlockState(BlockState state) { this.blockState = state; }

    /** Called when the block entity joins a loaded level. */
    public void onLoad() {}

    public boolean isRemoved() { return remove; }

    public void setRemoved() { remove = true; }

    public void clearRemoved() { remove = false; }

    /**
     * Does nothing here; Minecraft's marks the chunk as needing a save.
     */
    public void setChanged() {}

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {}

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {}

    /** The data sent to clients when the chunk is sent; empty unless a block entity adds its own. */
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return new CompoundTag(); }

    /** Reads the block entity's saved data. */
    public final void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) { loadAdditional(tag, registries); }

    /** The block entity's saved data. */
    public final CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        // Only saveAdditional fills the tag here; Minecraft's also writes the block entity's data
        // components.
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }
}
