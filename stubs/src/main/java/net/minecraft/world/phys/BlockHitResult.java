// Stand-in for Minecraft's BlockHitResult: where a click hit a block, and on which face.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult {
    private final Vec3 location;
    private final Direction direction;
    private final BlockPos blockPos;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        // The inside flag is dropped; Minecraft's keeps it for isInside().
        this.location = location;
        this.direction = direction;
        this.blockPos = blockPos;
    }

    public Vec3 getLocation() { return location; }

    public Direction getDirection() { return direction; }

    public BlockPos getBlockPos() { return blockPos; }
}
