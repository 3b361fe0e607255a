// Stand-in for Minecraft's Direction: the six sides with their offsets.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.Entity;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }

    public Direction getOpposite() { return values()[ordinal() ^ 1]; }

    /** The next horizontal direction turning clockwise seen from above: NORTH, EAST, SOUTH, WEST. */
    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public Direction getCounterClockWise() { return getClockWise().getOpposite(); }

    /** The six directions, the one nearest the entity's look first. */
    public static Direction[] orderedByNearest(Entity entity) {
        double pitch = Math.toRadians(entity.getXRot()), yaw = Math.toRadians(entity.getYRot());
        double x = -Math.sin(yaw) * Math.cos(pitch), y = -Math.sin(pitch), z = Math.cos(yaw) * Math.cos(pitch);
        return Arrays.stream(values()).sorted(Comparator.comparingDouble(d -> -(d.stepX * x + d.stepY * y + d.stepZ * z))).toArray(Direction[]::new);
    }

    public Axis getAxis() { return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z; }

    public String getName() { return name().toLowerCase(Locale.ROOT); }

    @Override public String getSerializedName() { return getName(); }

    public enum Axis {
        X, Y, Z;

        public boolean isVertical() { return this == Y; }
    }
}
