/*
 * Wrench hooks a block implements: reading and setting its facing, allowing its removal, and
 * listing what the removed block drops.
 */
package ic2.api.tile;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block a wrench can turn or remove.
 */
public interface IWrenchAble {
    Direction getFacing(Level world, BlockPos pos);

    /**
     * Returns true if the facing changed.
     */
    boolean setFacing(Level world, BlockPos pos, Direction newFacing, Player player);

    boolean wrenchCanRemove(Level world, BlockPos pos, Player player);

    /**
     * The block entity at the position and the fortune level are passed in for building the drop
     * list.
     */
    List<ItemStack> getWrenchDrops(Level world, BlockPos pos, BlockState state, BlockEntity te, Player player, int fortune);
}
