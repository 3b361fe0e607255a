package ic2.api.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Hooks run while a player breaks a block with this item in hand.
 */
public interface BlockBreakableItem {
    /**
     * When the player starts breaking: PASS lets the break go on; FAIL refuses it, SUCCESS means the
     * item already handled the block. Both stop the normal break.
     */
    InteractionResult onBlockStartBreak(Player player, Level level, InteractionHand hand, BlockPos pos, Direction side);

    /**
     * When the block would break; false cancels the break.
     */
    boolean beforeBlockBreak(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity);

    /**
     * After the block broke.
     */
    void afterBlockBreak(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity);
}
