/*
 * Fixed pipe sizes. Each size has a serialized name, the largest item stack it carries, a
 * thickness, a capacity multiplier, and a width in pixels.
 */
package ic2.core.block.transport;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

import org.jetbrains.annotations.NotNull;

public enum PipeSize implements StringRepresentable {
    /*
        Thickness is the pipe diameter as a fraction of a block (1 = full block).
        Sizes are 2 pixels apart.
     */
    TINY("tiny", 1, 4 / 16f, 1 / 6f, 4),
    /**
     * The fields are name, max stack, thickness, multiplier and pixels. pixelThickness is
     * thickness × 16. MEDIUM's multiplier of 1 leaves the type's rate unchanged.
     */
    SMALL("small", 4, 6 / 16f, 1 / 3f, 6),
    MEDIUM("medium", 16, 8 / 16f, 1, 8),
    LARGE("large", 64, 10 / 16f, 2, 10);

    private final String name;
    public final int maxStackSize;
    public final float thickness;
    public final float multiplier;
    public final int pixelThickness;

    PipeSize(String name, int maxStackSize, float thickness, float multiplier, int pixelThickness) {
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.thickness = thickness;
        this.multiplier = multiplier;
        this.pixelThickness = pixelThickness;
    }

    /**
     * A cached array, since values() makes a new array on each call.
     */
    public static final PipeSize[] VALUES = PipeSize.values();

    @Override
    public @NotNull String getSerializedName() {
        return name.toLowerCase(Locale.ROOT);
    }

    /**
     * Half the thickness, which is the distance from the pipe's centre line to its side. MEDIUM
     * gives 8/16 ÷ 2 = 0.25 block.
     */
    public float getApothem() {
        return thickness / 2;
    }

    public String getName() {
        return name;
    }
}
