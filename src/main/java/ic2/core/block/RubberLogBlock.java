/*
 * Rubber log block whose state records which horizontal face holds the resin spot and whether that
 * spot is wet. It only declares these two properties and their defaults.
 */
package ic2.core.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * The rubber tree's log. One horizontal side has a resin spot, which is wet (a treetap can take
 * resin from it) or dry.
 */
public class RubberLogBlock extends Block {
    /**
     * Limited to the four horizontal directions, so up and down can never be a resin side.
     */
    public static final DirectionProperty RESIN_SIDE = DirectionProperty.create("resin_side",
            Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final BooleanProperty WET = BooleanProperty.create("wet");

    public RubberLogBlock(Properties properties) {
        super(properties);
        // Defaults to a wet spot facing north. setValue works here because
        // createBlockStateDefinition has already declared both properties.
        this.registerDefaultState(this.stateDefinition.any().setValue(RESIN_SIDE, Direction.NORTH).setValue(WET, true));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(RESIN_SIDE, WET);
    }
}
