// Stand-in for Minecraft's LevelChunk: a chunk of a level with the block entities in it.
package net.minecraft.world.level.chunk;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;
    private final Map<BlockPos, BlockEntity> blockEntities;

    /**
     * Keeps the block entity map it is given, while Minecraft's chunk also holds its blocks.
     */
    public LevelChunk(Level level, ChunkPos pos, Map<BlockPos, BlockEntity> blockEntities) {
        this.level = level;
        this.pos = pos;
        this.blockEntities = blockEntities;
    }

    public Level getLevel() { return level; }

    public ChunkPos getPos() { return pos; }

    public Map<BlockPos, BlockEntity> getBlockEntities() { return blockEntities; }
}
