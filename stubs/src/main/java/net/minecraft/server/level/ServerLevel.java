// Stand-in for Minecraft's ServerLevel: the level the launcher creates and ticks; chunks can be
// unloaded (their block entities saved and removed) and loaded again.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<ChunkPos> unloadedChunks = new HashSet<>();
    private final Map<BlockPos, CompoundTag> savedBlockEntities = new HashMap<>();
    private final RecipeManager recipeManager = new RecipeManager();

    public ServerLevel() {
        super(false);
    }

    /** The server's recipes, as its data packs give them. */
    public RecipeManager getRecipeManager() { return recipeManager; }

    /** One game tick: each block entity's ticker runs, then LevelTickEvent.Post fires. */
    @SuppressWarnings("unchecked")
    public void tick() {
        gameTime++;
        List.copyOf(players).forEach(ServerPlayer::tick);
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) {
            BlockState state = blockEntity.getBlockState();
            if (blockEntity.isRemoved() || !(state.getBlock() instanceof EntityBlock entityBlock)) continue;
            BlockEntityTicker<BlockEntity> ticker = entityBlock.getTicker(this, state, (BlockEntityType<BlockEntity>) blockEntity.getType());
            if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
        }
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    @Override
    public boolean hasChunkAt(BlockPos pos) { return !unloadedChunks.contains(new ChunkPos(pos)); }

    /** Fires ChunkEvent.Unload, then saves and removes the chunk's block entities. */
    public void unloadChunk(ChunkPos pos) {
        if (unloadedChunks.contains(pos)) return;
        LevelChunk chunk = getChunk(pos.x, pos.z);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Unload(chunk));
        for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
            savedBlockEntities.put(blockEntity.getBlockPos(), blockEntity.saveWithoutMetadata(registryAccess()));
            blockEntities.remove(blockEntity.getBlockPos());
            blockEntity.setRemoved();
        }
        unloadedChunks.add(pos);
    }

    /** Recreates the chunk's block entities from their saved data, then fires ChunkEvent.Load. */
    public void loadChunk(ChunkPos pos) {
        if (!unloadedChunks.remove(pos)) return;
        for (BlockPos blockPos : List.copyOf(savedBlockEntities.keySet())) {
            if (!new ChunkPos(blockPos).equals(pos)) continue;
            CompoundTag tag = savedBlockEntities.remove(blockPos);
            BlockState state = getBlockState(blockPos);
            BlockEntity blockEntity = state.getBlock() instanceof EntityBlock entityBlock ? entityBlock.newBlockEntity(blockPos, state) : null;
            if (blockEntity == null) continue;
            blockEntity.loadWithComponents(tag, registryAccess());
            setBlockEntity(blockEntity);
        }
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(getChunk(pos.x, pos.z)));
    }

    /** Fires LevelEvent.Unload, as the server does when it stops. */
    public void unload() {
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(this));
    }

    public List<ServerPlayer> players() { return players; }

    /** The entities added to the level (players aside). */
    public Iterable<Entity> getAllEntities() { return entities; }

    public void addNewPlayer(ServerPlayer player) { players.add(player); }
}
