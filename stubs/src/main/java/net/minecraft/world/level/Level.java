// Stand-in for Minecraft's Level: block states and block entities by position, a game time, a day time
// and the weather; answers block capabilities from their registered providers.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.neoforge.capabilities.BlockCapability;
import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelAccessor {
    public final boolean isClientSide;
    protected long gameTime;
    protected long dayTime;
    protected boolean raining;
    protected boolean thundering;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() { return isClientSide; }

    public long getGameTime() { return gameTime; }

    /**
     * Every position counts as loaded here.
     */
    public boolean hasChunkAt(BlockPos pos) { return true; }

    /** Day is the first half of each 24000-tick day. */
    public boolean isDay() { return Math.floorMod(dayTime, 24000L) < 12000L; }

    public boolean isRaining() { return raining; }

    public boolean isThundering() { return raining && thundering; }

    /** Sky light reaches the position: no block at or above it in its column. */
    public boolean canSeeSky(BlockPos pos) {
        // Any block above counts here, even one that light passes through, whereas Minecraft reads
        // the sky light.
        for (BlockPos other : blocks.keySet()) {
            if (other.getX() == pos.getX() && other.getZ() == pos.getZ() && other.getY() >= pos.getY()) return false;
        }
        return true;
    }

    /** The height no block can be placed at or above. */
    public int getMaxBuildHeight() { return 320; }

    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

    /** The chunk with the block entities it holds now. */
    public LevelChunk getChunk(int chunkX, int chunkZ) {
        // Each call builds a new chunk object by scanning every block entity; Minecraft returns
        // the chunk that is already loaded.
        ChunkPos chunkPos = new ChunkPos(chunkX, chunkZ);
        Map<BlockPos, BlockEntity> inChunk = new HashMap<>();
        blockEntities.forEach((pos, blockEntity) -> {
            if (new ChunkPos(pos).equals(chunkPos)) inChunk.put(pos, blockEntity);
        });
        return new LevelChunk(this, chunkPos, inChunk);
    }

    public <T, C> @Nullable T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Sets the state; a block entity whose block changed is removed, and an entity block gets a
     * new block entity, which then loads. Flag 1 tells the neighbours.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Only flag 1 has an effect here, and a position outside the build height is not refused
        // as Minecraft refuses it.
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        boolean blockChanged = old.getBlock() != state.getBlock();
        if (blockChanged) old.onRemove(this, pos, state, false);
        BlockEntity existing = blockEntities.get(pos);
        if (existing != null && blockChanged) {
            blockEntities.remove(pos);
            existing.setRemoved();
            existing = null;
        }
        if (existing != null) {
            existing.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            if (created != null) setBlockEntity(created);
        }
        if (blockChanged) state.onPlace(this, pos, old, false);
        if ((flags & 1) != 0) updateNeighborsAt(pos, state.getBlock());
        return true;
    }

    /** Tells the six blocks beside pos that the block there changed. */
    public void updateNeighborsAt(BlockPos pos, Block block) {
        // Neighbours are told in Direction.values() order; Minecraft tells west, east, down, up,
        // north, then south.
        for (Direction dir : Direction.values()) {
            BlockPos neighbor = pos.relative(dir);
            getBlockState(neighbor).handleNeighborChanged(this, neighbor, block, pos, false);
        }
    }

    /** Sends the block change to the clients; no client runs in the stand-in, so nothing is sent. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    /** Removes the block, dropping what it drops when mined by hand if asked; false if it was air. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (dropBlock) Block.dropResources(state, this, pos, getBlockEntity(pos), entity, ItemStack.EMPTY);
        // Always leaves air, whereas Minecraft leaves the block's fluid and plays the break
        // effect.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Shows a level effect (particles, sounds) to the clients; no client runs in the stand-in. */
    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {}

    /** Tells game event listeners; the stand-in has none. */
    public void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) {}

    /** Plays a sound at the position; no client runs in the stand-in, so nothing is heard. */
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    /**
     * isMoving is ignored here.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    public void setBlockEntity(BlockEntity blockEntity) {
        // There is no check that the block here has a block entity; Minecraft's chunk ignores one
        // placed where it doesn't.
        BlockEntity old = blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        blockEntity.onLoad();
    }
}
