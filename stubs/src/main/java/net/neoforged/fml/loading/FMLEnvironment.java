// Stand-in for NeoForge's FMLEnvironment: the dist the launcher runs as (client by default).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * A plain settable field defaulting to CLIENT here; NeoForge's is final, fixed at launch.
     */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {}
}
