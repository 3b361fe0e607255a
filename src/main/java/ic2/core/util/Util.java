/*
 * Block-state checks used by tools; the one here says whether a block counts as shearable.
 */
package ic2.core.util;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.IShearable;

public final class Util {
    private Util() {
    }

    /**
     * Whether shears can take the block: leaves, wool, cobweb, vines and any IShearable block.
     */
    public static boolean canShear(BlockState state) {
        // Tag and block comparisons come first; the instanceof test catches any other block that
        // implements NeoForge's IShearable.
        return state.is(BlockTags.LEAVES) || state.is(BlockTags.WOOL) || state.is(Blocks.COBWEB)
                || state.is(Blocks.VINE) || state.getBlock() instanceof IShearable;
    }
}
