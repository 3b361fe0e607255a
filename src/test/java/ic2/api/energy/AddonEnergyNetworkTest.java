/*
 * Temporarily replaces the global EnergyNet.instance with a subclass that counts what reaches it,
 * then checks when AddonEnergyNetwork passes tiles on. A tile joins only once it has a server
 * level and only once, and unregistering reaches the net only for a tile that joined. The original
 * instance is restored in finally, so other tests sharing the global are unaffected.
 */
package ic2.api.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ic2.api.block.TestAddonMod;
import ic2.api.block.TestAddonMod.Machine;
import ic2.api.energy.prefab.BasicConductor;
import ic2.api.energy.tile.IEnergyTile;
import ic2.api.info.ILocatable;
import ic2.core.energy.EnergyNetManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class AddonEnergyNetworkTest {
    /** Counts what reaches the net. */
    static class CountingNet extends EnergyNetManager {
        int added;
        int removed;

        @Override
        public void addBlockEntityTile(BlockEntity blockEntity) {
            this.added++;
            super.addBlockEntityTile(blockEntity);
        }

        @Override
        public void addLocatableTile(ILocatable locatable) {
            this.added++;
            super.addLocatableTile(locatable);
        }

        @Override
        public void removeTile(IEnergyTile tile) {
            this.removed++;
            super.removeTile(tile);
        }
    }

    @Test
    void tilesJoinOnceOnlyOnTheServerAndLeaveOnlyIfTheyJoined() {
        ServerLevel level = Launcher.get().level;
        EnergyNetManager started = EnergyNet.instance;
        CountingNet net = new CountingNet();
        EnergyNet.instance = net;
        try {
            Machine machine = new Machine(new BlockPos(0, 64, 96), TestAddonMod.MACHINE.get().defaultBlockState());
            // There is no level yet, so nothing may reach the net.
            AddonEnergyNetwork.register((BlockEntity) machine);
            // An anonymous Level built with true stands for a client level, which must also be
            // ignored.
            machine.setLevel(new Level(true) {
            });
            AddonEnergyNetwork.register((BlockEntity) machine);
            assertEquals(0, net.added, "no level, then a client level");
            machine.setLevel(level);
            AddonEnergyNetwork.register((BlockEntity) machine);
            // A second register on the same machine is not passed on, so added stays 1.
            AddonEnergyNetwork.register((BlockEntity) machine);
            assertEquals(1, net.added);
            assertSame(machine, net.getTile(level, machine.getBlockPos()));

            // A machine that never registered is not removed from the net.
            AddonEnergyNetwork.unregister(new Machine(BlockPos.ZERO, machine.getBlockState()));
            assertEquals(0, net.removed);
            AddonEnergyNetwork.unregister(machine);
            // The repeat unregister is ignored, so removed stays 1.
            AddonEnergyNetwork.unregister(machine);
            assertEquals(1, net.removed);
            // Registering a bare anonymous BlockEntity is refused with IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> AddonEnergyNetwork.register(new BlockEntity(null, BlockPos.ZERO, machine.getBlockState()) {
            }));

            // A conductor that is not a block entity registers by its own level and position. Its
            // getters return the constructor values, and removeInsulation zeroes both insulation
            // values.
            BasicConductor conductor = new BasicConductor(level, new BlockPos(0, 64, 97), 100.0D, 0.5D, 0.2D, 10.0D, 100.0D);
            AddonEnergyNetwork.register(conductor);
            assertSame(conductor, net.getTile(level, conductor.getPosition()));
            assertEquals(0.5D, conductor.getConductionLoss());
            assertEquals(0.2D, conductor.getInsulationEnergyAbsorption());
            assertEquals(10.0D, conductor.getInsulationBreakdownEnergy());
            assertEquals(100.0D, conductor.getConductorBreakdownEnergy());
            conductor.removeInsulation();
            assertEquals(0.0D, conductor.getInsulationEnergyAbsorption());
            assertEquals(0.0D, conductor.getInsulationBreakdownEnergy());
        } finally {
            EnergyNet.instance = started;
        }
    }
}
