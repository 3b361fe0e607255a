/*
 * Checks how CauldronUtil.drainCauldronNeo takes fluid from a cauldron block at one fixed position
 * in the shared level. Water can be drained by the whole bucket or a level at a time, while lava
 * comes out only as a whole bucket. Each call first writes the given state into the level, so the
 * cauldron's previous contents never matter.
 */
package ic2.core.util;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class CauldronUtilTest {
    private final ServerLevel level = Launcher.get().level;
    private final BlockPos pos = new BlockPos(40, 70, -40);

    /**
     * Flag 3 updates neighbours and notifies clients; the fluid stack's string form is the amount
     * in mB and the fluid id.
     */
    private String drain(BlockState state, int maxMb, boolean simulate) {
        level.setBlock(pos, state, 3);
        return CauldronUtil.drainCauldronNeo(level, pos, state, maxMb, simulate).toString();
    }

    @Test
    void drainsWaterByTheBucketOrByLevelAndLavaOnlyWhole() {
        BlockState full = Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3);
        assertEquals("1000 mB minecraft:water", drain(full, 1000, true));
        // A simulated drain returns the full amount but leaves the very same state object in the
        // level.
        assertSame(full, level.getBlockState(pos));
        assertEquals("1000 mB minecraft:water", drain(full, 1000, false));
        assertSame(Blocks.CAULDRON, level.getBlockState(pos).getBlock());
        // 333 mB is one level of a 1000 mB cauldron (1000 / 3, rounded down), so a full cauldron
        // drops from level 3 to 2.
        assertEquals("333 mB minecraft:water", drain(full, 333, false));
        assertEquals(2, level.getBlockState(pos).getValue(LayeredCauldronBlock.LEVEL));

        // 999 mB is short of the whole 1000 a lava cauldron holds, so nothing is taken and an
        // empty stack comes back.
        assertEquals("0 mB minecraft:empty", drain(Blocks.LAVA_CAULDRON.defaultBlockState(), 999, false));
        assertEquals("1000 mB minecraft:lava", drain(Blocks.LAVA_CAULDRON.defaultBlockState(), 1000, false));
        assertSame(Blocks.CAULDRON, level.getBlockState(pos).getBlock());
    }
}
