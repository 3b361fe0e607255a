// Stand-in for Minecraft's VoxelShape: one box, in block units.
package net.minecraft.world.phys.shapes;

import net.minecraft.core.Direction;

public final class VoxelShape {
    private final double[] min;
    private final double[] max;

    VoxelShape(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.min = new double[] {minX, minY, minZ};
        this.max = new double[] {maxX, maxY, maxZ};
    }

    public double min(Direction.Axis axis) { return min[axis.ordinal()]; }

    public double max(Direction.Axis axis) { return max[axis.ordinal()]; }
}
