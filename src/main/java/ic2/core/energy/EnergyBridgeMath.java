package ic2.core.energy;

/**
 * Conversions between EU and Forge Energy (FE) for the FE bridge, at 2 FE per EU (the rate
 * AddonEnergyBlockEntity uses).
 */
public final class EnergyBridgeMath {
    private static final double FE_PER_EU = 2.0D;

    private EnergyBridgeMath() {
    }

    /**
     * Whole FE in the given EU, rounded down; 0 for non-positive or NaN input, Long.MAX_VALUE at
     * most.
     */
    public static long euToFeFloor(double eu) {
        return eu > 0.0D ? (long) Math.floor(eu * FE_PER_EU) : 0L;
    }

    public static double feToEu(long fe) {
        return fe / FE_PER_EU;
    }

    public static int clampToIntEnergy(long fe) {
        return (int) Math.max(0L, Math.min(Integer.MAX_VALUE, fe));
    }
}
