// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

/**
 * Unlike Minecraft's BlockPos, this does not extend Vec3i and has no MutableBlockPos subclass.
 */
public class BlockPos {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos relative(Direction side) { return relative(side, 1); }
    public BlockPos relative(Direction side, int n) { return offset(side.getStepX() * n, side.getStepY() * n, side.getStepZ() * n); }
    public BlockPos above() { return relative(Direction.UP); }
    public BlockPos below() { return relative(Direction.DOWN); }
    public BlockPos east() { return relative(Direction.EAST); }
    public BlockPos immutable() { return this; }

    @Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
