package ic2.api.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * An electric tool a machine can mine blocks with.
 */
public interface IMiningDrill {
    /**
     * EU one block costs.
     */
    int energyUse(ItemStack item, Level level, BlockPos pos, BlockState state);

    /**
     * Ticks to break the block; Integer.MAX_VALUE when it cannot be broken.
     */
    int breakTime(ItemStack item, Level level, BlockPos pos, BlockState state);

    /**
     * Pays for the block; false when it cannot be mined or paid for.
     */
    boolean breakBlock(ItemStack item, Level level, BlockPos pos, BlockState state);
}
