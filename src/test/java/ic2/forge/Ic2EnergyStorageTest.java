/*
 * Checks Ic2EnergyStorage, which shows an IC2 Energy component as an FE storage. At the default
 * ratio of 2 FE per EU it reports whole FE rounded down, and it converts each transfer back to EU.
 * It refuses input on a side that is not a sink, and it gives null for a block entity without an
 * Energy component.
 */
package ic2.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ic2.core.block.comp.Energy;
import ic2.core.block.tileentity.Ic2TileEntity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.energy.IEnergyStorage;
import org.junit.jupiter.api.Test;

class Ic2EnergyStorageTest {
    @Test
    void energyComponentIsSeenAsWholeFe() {
        Launcher.get();
        // The buffer holds 100 EU and uses the north side for both directions.
        Energy energy = new Energy(100.0D, Set.of(Direction.NORTH), Set.of(Direction.NORTH));
        energy.addEnergy(10.3D);
        Ic2TileEntity tile = new Ic2TileEntity(null, BlockPos.ZERO, Blocks.STONE.defaultBlockState()) {
            {
                // The component is added in the instance initialiser, so it is present before the
                // storage is looked up.
                addComponent(energy);
            }
        };
        IEnergyStorage storage = Ic2EnergyStorage.forBlockEntity(tile, Direction.NORTH);
        // 10.3 EU × 2 = 20.6 FE, shown as 20; the 100 EU capacity shows as 200.
        assertEquals(20, storage.getEnergyStored());
        assertEquals(200, storage.getMaxEnergyStored());

        // The free room is 89.7 EU, which is 179.4 FE, rounded down to 179; the simulated call
        // leaves the buffer at 10.3.
        assertEquals(179, storage.receiveEnergy(1000, true));
        assertEquals(10.3D, energy.getEnergy());
        assertEquals(179, storage.receiveEnergy(1000, false));
        // 179 FE is 89.5 EU, so 10.3 + 89.5 = 99.8 EU.
        assertEquals(99.8D, energy.getEnergy(), 1.0E-9D);
        // 99.8 EU is 199.6 FE, so 199 FE (99.5 EU) is taken, leaving 0.3 EU, which shows as 0 FE.
        assertEquals(199, storage.extractEnergy(1000, false));
        assertEquals(0.3D, energy.getEnergy(), 1.0E-9D);
        assertEquals(0, storage.getEnergyStored());

        assertEquals(0, Ic2EnergyStorage.forBlockEntity(tile, Direction.SOUTH).receiveEnergy(10, false), "not a sink side");
        assertNull(Ic2EnergyStorage.forBlockEntity(new Ic2TileEntity(null, BlockPos.ZERO, Blocks.STONE.defaultBlockState()) {
        }, Direction.NORTH));
    }
}
