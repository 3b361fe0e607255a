/*
 * A horizontally facing energy block that a wrench can turn and pick up. On placement the FACING
 * state property is set to point back toward the placer. getFacing and setFacing read and write
 * that same property, so a wrench rotates the block only within the four horizontal directions.
 * Wrench removal is always allowed and drops one item of this block.
 */
package ic2.api.block;

import com.mojang.serialization.MapCodec;

import ic2.api.tile.IWrenchAble;

import java.util.Collections;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

/**
 * Addon-owned wrenchable directional block prefab.
 */
public class AddonWrenchableBlock extends AddonEnergyBlock implements IWrenchAble {
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    private final MapCodec<AddonWrenchableBlock> codec;

    public AddonWrenchableBlock(BlockBehaviour.Properties properties, BiFunction<BlockPos, BlockState, ? extends BlockEntity> factory) {
        super(properties, factory);
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
        // The codec's constructor lambda reuses the factory held by this block, so a block decoded
        // through the codec builds the same kind of block entity.
        this.codec = simpleCodec(blockProperties -> new AddonWrenchableBlock(blockProperties, this.factory));
    }

    @Override
    protected MapCodec<? extends AddonEnergyBlock> codec() {
        return this.codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        // This runs inside the Block constructor, before the registerDefaultState call in this
        // class's constructor. Without FACING in the definition, that setValue call would throw.
        builder.add(FACING);
    }

    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        // For example, a player looking north places a block facing south, so its front faces the
        // player.
        Direction facing = context.getHorizontalDirection().getOpposite();
        return this.defaultBlockState().setValue(FACING, facing);
    }

    @Override
    public Direction getFacing(Level world, BlockPos pos) {
        BlockState state = world.getBlockState(pos);
        // Falls back to NORTH when the state at pos lacks FACING, such as after a different block
        // has replaced this one.
        return state.hasProperty(FACING) ? state.getValue(FACING) : Direction.NORTH;
    }

    @Override
    public boolean setFacing(Level world, BlockPos pos, Direction newFacing, Player player) {
        // FACING only holds horizontal values, so UP and DOWN are refused rather than passed to
        // setValue, which would throw.
        if (newFacing.getAxis().isVertical()) {
            return false;
        }
        BlockState current = world.getBlockState(pos);
        // Returns false when the block already faces newFacing, so a wrench turn that changes
        // nothing reports no change. setBlockAndUpdate also notifies neighbouring blocks.
        if (current.hasProperty(FACING) && current.getValue(FACING) != newFacing) {
            world.setBlockAndUpdate(pos, current.setValue(FACING, newFacing));
            return true;
        }
        return false;
    }

    @Override
    public boolean wrenchCanRemove(Level world, BlockPos pos, Player player) {
        return true;
    }

    @Override
    public List<ItemStack> getWrenchDrops(Level world, BlockPos pos, BlockState state, BlockEntity te, Player player, int fortune) {
        // The drop is always one plain item of this block. The fortune level and the block entity
        // are ignored, so nothing stored in the block entity is carried over.
        return Collections.singletonList(new ItemStack(this.asItem()));
    }
}
