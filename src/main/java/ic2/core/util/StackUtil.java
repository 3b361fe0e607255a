/*
 * Helper for spilling an item stack into the world at a block position.
 */
package ic2.core.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class StackUtil {
    private StackUtil() {
    }

    /**
     * Drops the stack as an item entity in the middle of the block at pos. Only the server drops;
     * an empty stack drops nothing.
     */
    public static void dropAsEntity(Level level, BlockPos pos, ItemStack stack) {
        if (level.isClientSide || stack.isEmpty()) {
            return;
        }
        // Adding 0.5 on each axis puts the entity at the block's centre rather than at its lower
        // corner.
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }
}
