/*
 * Static EU and FE conversions using the ratio IndustrialJS reports, read fresh on every call.
 */
package ic2.core.energy;

import ic2.industrialjs.IndustrialJS;

/**
 * Conversions between EU and Forge Energy (FE) for the FE bridge, at the IndustrialJS
 * eu_to_fe_ratio in FE per EU (2 by default).
 */
public final class EnergyBridgeMath {
    private EnergyBridgeMath() {
    }

    /**
     * Whole FE in the given EU, rounded down; 0 for non-positive or NaN input, Long.MAX_VALUE at
     * most.
     */
    public static long euToFeFloor(double eu) {
        // At ratio 2, 3.7 EU gives 7.4, which floors to 7 FE.
        return eu > 0.0D ? (long) Math.floor(eu * IndustrialJS.getEuToFeRatio()) : 0L;
    }

    public static double feToEu(long fe) {
        // No rounding on the way back: at ratio 2, 7 FE is 3.5 EU.
        return fe / IndustrialJS.getEuToFeRatio();
    }

    public static int clampToIntEnergy(long fe) {
        // Fits a long into an int energy value: -5 gives 0, and 3000000000 gives
        // Integer.MAX_VALUE.
        return (int) Math.max(0L, Math.min(Integer.MAX_VALUE, fe));
    }
}
