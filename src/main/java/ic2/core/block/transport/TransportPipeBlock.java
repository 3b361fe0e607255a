/*
 * Block for one pipe type and size, backed by a TransportPipeBlockEntity that ticks on the server
 * only. The block state holds six boolean connection flags borrowed from PipeBlock's per-direction
 * properties. updateConnections copies those flags from the entity when the pipe is placed and on
 * every neighbour change. The hit shape is a fixed centre cube whatever the connections, and
 * removing the block for good makes the entity drop its inventory and covers.
 */
package ic2.core.block.transport;

import ic2.core.ref.Ic2BlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Pipe block of one type and size. Its six connection properties follow the block entity's
 * isFaceConnected, set when the pipe is placed and whenever a neighbour changes.
 */
public class TransportPipeBlock extends Block implements EntityBlock {
    public final PipeType type;
    public final PipeSize size;
    // The plain centre cube, as wide as the size's thickness.
    private final VoxelShape shape;

    public TransportPipeBlock(PipeType type, PipeSize size, Properties properties) {
        super(properties);
        this.type = type;
        this.size = size;
        // The apothem is half the cube's width, measured from the block centre: 0.25 gives a box
        // from 0.25 to 0.75 on each axis.
        float apothem = size.getApothem();
        this.shape = Shapes.box(0.5 - apothem, 0.5 - apothem, 0.5 - apothem, 0.5 + apothem, 0.5 + apothem, 0.5 + apothem);
        BlockState state = defaultBlockState();
        // Every face starts unconnected until updateConnections runs.
        for (Direction dir : Direction.values()) {
            state = state.setValue(PipeBlock.PROPERTY_BY_DIRECTION.get(dir), false);
        }
        registerDefaultState(state);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Reuses PipeBlock's six properties, so PROPERTY_BY_DIRECTION maps any direction to the
        // flag this block declares.
        for (Direction dir : Direction.values()) {
            builder.add(PipeBlock.PROPERTY_BY_DIRECTION.get(dir));
        }
    }

    @Override
    protected @NotNull VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The same shape for every state, so connected arms are not part of the outline or the
        // collision box.
        return shape;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TransportPipeBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client or for any other block entity type, so the cast below only ever
        // meets pipe entities.
        if (level.isClientSide || type != Ic2BlockEntities.TRANSPORT_PIPE) return null;
        return (tickLevel, pos, tickState, pipe) -> ((TransportPipeBlockEntity) pipe).serverTick(tickLevel, pos, tickState);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        updateConnections(level, pos);
    }

    @Override
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {
        updateConnections(level, pos);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a real removal drops: a state change of the same pipe keeps its contents.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof TransportPipeBlockEntity pipe) {
            // Drops before super runs, because the base removal can discard the block entity and
            // its contents with it.
            pipe.dropInventoryAndCovers();
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }

    /** Sets each connection property from the block entity; the server only, as flipConnection does. */
    private void updateConnections(Level level, BlockPos pos) {
        if (level.isClientSide || !(level.getBlockEntity(pos) instanceof TransportPipeBlockEntity pipe)) return;
        // Reads the state from the level rather than taking one as an argument, so it starts from
        // whatever is placed there now.
        BlockState current = level.getBlockState(pos);
        BlockState next = current;
        for (Direction dir : Direction.values()) {
            next = next.setValue(PipeBlock.PROPERTY_BY_DIRECTION.get(dir), pipe.isFaceConnected(dir));
        }
        // Calls setBlock only when a flag changed, because UPDATE_ALL notifies neighbours and an
        // unconditional write would set off neighborChanged again on every call.
        if (next != current) {
            level.setBlock(pos, next, Block.UPDATE_ALL);
        }
    }
}
