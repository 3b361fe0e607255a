// Stand-in for Minecraft's FeatureFlags: only what this project uses.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagSet DEFAULT_FLAGS = FeatureFlagSet.of();

    private FeatureFlags() {}
}
