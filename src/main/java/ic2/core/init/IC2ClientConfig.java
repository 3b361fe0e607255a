/*
 * Builds the client config spec with one sound setting and exposes that setting's current value.
 */
package ic2.core.init;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The ic2 client config (config/ic2-client.toml): settings that only change how this client plays.
 */
public final class IC2ClientConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * Defined inside the sound section, so the key is sound.machine_volume, and the spec limits it
     * to 0 to 1.
     */
    private static final ModConfigSpec.DoubleValue MACHINE_VOLUME = BUILDER.push("sound")
            .comment("Volume of machine sounds, from 0 (silent) to 1 (full).")
            .defineInRange("machine_volume", 1.0, 0.0, 1.0);

    /**
     * Must stay below MACHINE_VOLUME, because static fields initialise in order and pop has to
     * close the section before build.
     */
    public static final ModConfigSpec SPEC = BUILDER.pop().build();

    private IC2ClientConfig() {
    }

    /** The machine volume slider, 0 to 1. */
    public static float getMachineVolume() {
        return MACHINE_VOLUME.get().floatValue();
    }
}
