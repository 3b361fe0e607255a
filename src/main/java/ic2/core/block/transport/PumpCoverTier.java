/*
 * Pump cover tiers. Each has a serialized name, a transfer rate per tick and per second, and a
 * 0xRRGGBB colour.
 */
package ic2.core.block.transport;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;

import org.jetbrains.annotations.NotNull;

public enum PumpCoverTier implements StringRepresentable {
    /**
     * ratePerSec is written as ratePerTick × 20 ticks, so the two rates must be changed together.
     * LV gives 32 and 640.
     */
    LV("pump_lv", 32, 32 * 20, 0x00FF00),
    MV("pump_mv", 128, 128 * 20, 0xFFFF00),
    HV("pump_hv", 512, 512 * 20, 0xFFA500),
    EV("pump_ev", 2048, 2048 * 20, 0xFF0000);

    private final String name;
    public final int ratePerTick;
    public final int ratePerSec;
    public final int color;

    PumpCoverTier(String name, int ratePerTick, int ratePerSec, int color) {
        this.name = name;
        this.ratePerTick = ratePerTick;
        this.ratePerSec = ratePerSec;
        this.color = color;
    }

    public static final PumpCoverTier[] VALUES = PumpCoverTier.values();

    @Override
    public @NotNull String getSerializedName() {
        return name.toLowerCase(Locale.ROOT);
    }

    public String getName() {
        return name;
    }
}
