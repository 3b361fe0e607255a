// Stand-in for Minecraft's BlockStateProperties: the properties this project uses.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

/**
 * Holds only three properties, where Minecraft's class defines many more.
 */
public final class BlockStateProperties {
    public static final DirectionProperty FACING = DirectionProperty.create("facing", Direction.values());
    public static final DirectionProperty HORIZONTAL_FACING = DirectionProperty.create("facing",
            Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final IntegerProperty LEVEL_CAULDRON = IntegerProperty.create("level", 1, 3);

    private BlockStateProperties() {}
}
