/*
 * Checks that a conductor between a generator and a machine takes its loss out of what passes
 * through it in one tick. Each line is built by line() and registered with the addon network, the
 * shared level is ticked once, and eu() reads the stored energy back.
 */
package ic2.core.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.api.block.AddonEnergyBlockEntity;
import ic2.api.block.TestAddonMod;
import ic2.api.block.TestAddonMod.Generator;
import ic2.api.energy.AddonEnergyNetwork;
import ic2.api.energy.prefab.BasicConductor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class EnergyNetManagerTest {
    private final Launcher launcher = Launcher.get();
    private final ServerLevel level = launcher.level;

    /** A generator holding 8 EU, a conductor with the given loss above it, a machine above that. */
    private void line(BlockPos pos, double loss) {
        level.setBlockAndUpdate(pos, TestAddonMod.GENERATOR.get().defaultBlockState());
        level.setBlockAndUpdate(pos.relative(Direction.UP, 2), TestAddonMod.MACHINE.get().defaultBlockState());
        // The conductor sits one block above the generator, between it and the machine two blocks
        // up, and the loss argument is the amount taken from each offer.
        AddonEnergyNetwork.register(new BasicConductor(level, pos.above(), 100.0D, loss, 0.0D, 0.0D, 0.0D));
        ((Generator) level.getBlockEntity(pos)).setStoredEu(8.0D);
    }

    private double eu(BlockPos pos) {
        return ((AddonEnergyBlockEntity) level.getBlockEntity(pos)).getStoredEu();
    }

    @Test
    void conductorTakesItsLossAndNothingIsSentWhenTheLossEatsTheOffer() {
        BlockPos lossy = new BlockPos(0, 64, 128);
        // Sixteen blocks apart on x, so the two lines do not touch each other.
        BlockPos blocked = new BlockPos(16, 64, 128);
        line(lossy, 7.5D);
        line(blocked, 8.0D);
        launcher.tick(1);
        assertEquals(0.0D, eu(lossy));
        // The 8 EU offer minus the 7.5 loss leaves 0.5 for the machine, and the generator is
        // emptied.
        assertEquals(0.5D, eu(lossy.relative(Direction.UP, 2)));
        // A loss of 8 equals the whole offer, so nothing moves: the generator keeps all 8 and the
        // machine stays at 0.
        assertEquals(8.0D, eu(blocked));
        assertEquals(0.0D, eu(blocked.relative(Direction.UP, 2)));
    }
}
