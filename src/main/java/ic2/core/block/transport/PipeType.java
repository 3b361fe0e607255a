/*
 * Pipe materials. Each has a transfer rate and an RGB tint, plus helpers that pack the colour,
 * turn the rate into a per-tick value, and build the item name for a given size.
 */
package ic2.core.block.transport;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

import org.jetbrains.annotations.NotNull;

public enum PipeType implements StringRepresentable {
    /**
     * transferRate is a per-second amount, divided by 20 ticks to get the per-tick rate. The three
     * ints are the red, green and blue channels.
     */
    BRONZE("bronze", 2400, 0xAE, 0x51, 0x11),
    STEEL("steel", 4800, 0x80, 0x80, 0x80);

    private final String name;
    public final int transferRate;
    public final int red;
    public final int green;
    public final int blue;

    PipeType(String name, int transferRate, int red, int green, int blue) {
        this.name = name;
        this.transferRate = transferRate;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static final PipeType[] VALUES = PipeType.values();

    public int getColor() {
        // Packs the channels as 0xRRGGBB, masking each to 8 bits. BRONZE gives 0xAE5111.
        return ((red & 255) << 16) | ((green & 255) << 8) | (blue & 255);
    }

    public int getTransferRatePerTick() {
        // Integer division rounds down. The max keeps any rate under 20 at 1 per tick instead of
        // 0.
        return Math.max(1, transferRate / 20);
    }

    @Override
    public @NotNull String getSerializedName() {
        return name.toLowerCase(Locale.ROOT);
    }

    public String getName() {
        return name;
    }

    public String getName(PipeSize pipeSize) {
        // For example, BRONZE with MEDIUM gives "bronze_pipe_medium".
        return name + "_pipe_" + pipeSize.getName();
    }
}
