// Stand-in for Minecraft's BlockState: a block with one value per property.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        super(block, values);
    }

    public Block getBlock() { return owner; }

    public boolean is(Block other) { return owner == other; }

    public boolean is(TagKey<Block> tag) { return owner.builtInRegistryHolder().is(tag); }

    public boolean requiresCorrectToolForDrops() { return owner.properties().requiresCorrectToolForDrops; }

    public BlockState rotate(LevelAccessor level, BlockPos pos, Rotation rotation) { return owner.rotate(this, rotation); }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
        return owner.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
    }

    /**
     * Only Blocks.AIR counts here; Minecraft's also counts cave air and void air.
     */
    public boolean isAir() { return owner == Blocks.AIR; }

    public void onPlace(Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) { owner.onPlace(this, level, pos, oldState, movedByPiston); }

    public void onRemove(Level level, BlockPos pos, BlockState newState, boolean movedByPiston) { owner.onRemove(this, level, pos, newState, movedByPiston); }

    public void handleNeighborChanged(Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        owner.neighborChanged(this, level, pos, neighborBlock, neighborPos, movedByPiston);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return owner.getShape(this, level, pos, CollisionContext.empty()); }

    /** The block's destroy time; -1 for an unbreakable block. */
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return owner.properties().getDestroyTime(); }
}
