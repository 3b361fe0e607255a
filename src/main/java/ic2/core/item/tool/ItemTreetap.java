/*
 * Takes sticky resin from a rubber log's wet resin spot and sends it to a list, to the world, or
 * both. The state passed in must be the current state at pos, since the dried state is built from
 * it.
 */
package ic2.core.item.tool;

import ic2.core.block.RubberLogBlock;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;
import ic2.core.util.StackUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class ItemTreetap {
    private ItemTreetap() {
    }

    /**
     * Taps the rubber log at pos on the given side. Only a wet resin spot on that side gives resin:
     * the spot dries and one sticky resin comes out, added to stacks when given and dropped beside
     * the tapped side when world is true. Returns whether resin was taken; the client only answers.
     */
    public static boolean attemptExtract(@Nullable Player player, Level level, BlockPos pos, Direction side, BlockState state,
                                         @Nullable List<ItemStack> stacks, boolean world) {
        if (state.getBlock() != Ic2Blocks.RUBBER_LOG || state.getValue(RubberLogBlock.RESIN_SIDE) != side
                || !state.getValue(RubberLogBlock.WET)) {
            return false;
        }
        // The client changes nothing and makes no item, yet still answers true, so both sides
        // agree that the tap worked.
        if (!level.isClientSide) {
            level.setBlockAndUpdate(pos, state.setValue(RubberLogBlock.WET, false));
            ItemStack resin = new ItemStack(Ic2Items.RESIN);
            if (stacks != null) {
                // The list gets its own copy, so it never holds the same object as the stack
                // dropped in the world.
                stacks.add(resin.copy());
            }
            if (world) {
                // Dropped on the block beside the tapped face, not inside the log.
                StackUtil.dropAsEntity(level, pos.relative(side), resin);
            }
        }
        return true;
    }
}
