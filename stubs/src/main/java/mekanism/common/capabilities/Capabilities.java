// Stand-in for Mekanism's Capabilities: only the strict energy capability, whose block() form
// the project looks up by reflection.
package mekanism.common.capabilities;

import mekanism.api.energy.IStrictEnergyHandler;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.capabilities.BlockCapability;

public final class Capabilities {
    public static final StrictEnergy STRICT_ENERGY = new StrictEnergy(
            BlockCapability.createSided(ResourceLocation.fromNamespaceAndPath("mekanism", "strict_energy"), IStrictEnergyHandler.class));

    private Capabilities() {}

    public static final class StrictEnergy {
        private final BlockCapability<IStrictEnergyHandler, Direction> block;

        StrictEnergy(BlockCapability<IStrictEnergyHandler, Direction> block) {
            this.block = block;
        }

        public BlockCapability<IStrictEnergyHandler, Direction> block() { return block; }
    }
}
