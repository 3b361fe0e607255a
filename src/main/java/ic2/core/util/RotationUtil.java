/*
 * Turns a click on a block into a facing by choosing the block face nearest the hit point.
 */
package ic2.core.util;

import net.minecraft.core.Direction;

public final class RotationUtil {
    private RotationUtil() {
    }

    /**
     * The face of the block that the hit point (offsets 0..1 inside the block) lies nearest, so a
     * click near an edge aims at the side it is near. On a tie the clicked face wins.
     */
    public static Direction rotateByHit(Direction clickedFace, float hitX, float hitY, float hitZ) {
        Direction nearest = clickedFace;
        // Starting from the clicked face, and replacing it only on a strictly smaller distance, is
        // what keeps the clicked face on a tie.
        float nearestDistance = distance(clickedFace, hitX, hitY, hitZ);
        // Example: clicked UP with the hit at (0.9, 0.5, 0.5). UP scores 1 - 0.5 = 0.5, EAST
        // scores 1 - 0.9 = 0.1 and no face scores lower, so EAST is returned.
        for (Direction dir : Direction.values()) {
            float d = distance(dir, hitX, hitY, hitZ);
            if (d < nearestDistance) {
                nearest = dir;
                nearestDistance = d;
            }
        }
        return nearest;
    }

    /**
     * Distance from the point to each face's plane: the coordinate itself for the low faces, one
     * minus it for the high ones.
     */
    private static float distance(Direction face, float x, float y, float z) {
        return switch (face) {
            case DOWN -> y;
            case UP -> 1 - y;
            case NORTH -> z;
            case SOUTH -> 1 - z;
            case WEST -> x;
            case EAST -> 1 - x;
        };
    }
}
