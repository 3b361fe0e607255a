/*
 * Checks that a registered add-on block entity type answers NeoForge's FE capability, and that
 * cables move energy with neighbouring FE blocks in both directions. The conversion is 2 FE to 1
 * EU.
 */
package ic2.api.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.api.block.TestAddonMod;
import ic2.api.block.TestAddonMod.Cable;
import ic2.api.block.TestAddonMod.FeBattery;
import ic2.api.block.TestAddonMod.Machine;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import org.junit.jupiter.api.Test;

class AddonEnergyCapabilitiesTest {
    private final Launcher launcher = Launcher.get();
    private final ServerLevel level = launcher.level;

    @Test
    void registeredTypeExposesFeStorageAndCablesExchangeFeWithNeighbours() {
        BlockPos pos = new BlockPos(0, 64, 32);
        Machine machine = TestAddonMod.place(level, pos, TestAddonMod.MACHINE.get());
        IEnergyStorage storage = level.getCapability(Capabilities.EnergyStorage.BLOCK, pos, Direction.NORTH);
        // 5 FE gives 5 / 2 = 2.5 EU in the machine.
        assertEquals(5, storage.receiveEnergy(5, false));
        assertEquals(2.5D, machine.getStoredEu());

        // The two test cables sit two blocks apart vertically, so each one touches only its own
        // battery.
        Cable pushing = TestAddonMod.place(level, pos.relative(Direction.UP, 2), TestAddonMod.CABLE.get());
        FeBattery full = TestAddonMod.place(level, pos.relative(Direction.UP, 2).east(), TestAddonMod.FE_BATTERY.get());
        pushing.setStoredEu(10.0D);
        Cable pulling = TestAddonMod.place(level, pos.relative(Direction.UP, 4), TestAddonMod.CABLE.get());
        FeBattery source = TestAddonMod.place(level, pos.relative(Direction.UP, 4).east(), TestAddonMod.FE_BATTERY.get());
        source.fe = 50;
        source.extractable = true;
        launcher.tick(1);
        // In one tick, the pushing cable's 10 EU becomes 10 × 2 = 20 FE in the battery, and the
        // pulling cable draws all 50 FE as 50 / 2 = 25 EU.
        assertEquals(20, full.fe);
        assertEquals(0.0D, pushing.getStoredEu());
        assertEquals(0, source.fe);
        assertEquals(25.0D, pulling.getStoredEu());
    }
}
