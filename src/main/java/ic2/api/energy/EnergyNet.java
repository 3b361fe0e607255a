/*
 * Static holder for the shared energy net manager; the private constructor blocks instances.
 */
package ic2.api.energy;

import ic2.core.energy.EnergyNetManager;

/**
 * Access to the EU energy net. The field is null until the IC2 core has started.
 */
public final class EnergyNet {
    public static EnergyNetManager instance;

    private EnergyNet() {
    }
}
