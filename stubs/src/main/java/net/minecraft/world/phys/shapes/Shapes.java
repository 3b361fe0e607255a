// Stand-in for Minecraft's Shapes: makes box shapes.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private Shapes() {}

    public static VoxelShape block() { return box(0, 0, 0, 1, 1, 1); }

    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        // No min-not-above-max check here; Minecraft's throws.
        return new VoxelShape(minX, minY, minZ, maxX, maxY, maxZ);
    }
}
