// Stand-in for Minecraft's ServerPlayerGameMode: how a player breaks, places and uses blocks.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /**
     * The player starts breaking a block: fires LeftClickBlock and, unless it is cancelled, breaks the
     * block at once (no break progress is kept); true if it broke.
     */
    public boolean handleBlockBreakAction(BlockPos pos, Direction face) {
        if (NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, pos, face)).isCanceled()) {
            return false;
        }
        return destroyBlock(pos);
    }

    /** Breaks the block unless a BreakEvent listener cancels it, then fires BlockDropsEvent; true if it broke. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) {
            return false;
        }
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!level.removeBlock(pos, false)) return false;
        NeoForge.EVENT_BUS.post(new BlockDropsEvent(level, pos, state, blockEntity, player, player.getMainHandItem()));
        return true;
    }

    /** Places the state and fires EntityPlaceEvent; a cancelled event takes the block back. */
    public boolean placeBlock(BlockPos pos, BlockState state) {
        ServerLevel level = player.serverLevel();
        BlockState old = level.getBlockState(pos);
        level.setBlockAndUpdate(pos, state);
        if (NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player)).isCanceled()) {
            level.setBlockAndUpdate(pos, old);
            return false;
        }
        return true;
    }

    /**
     * The player clicks a block with the stack in the hand: the block's use runs, then, if it passed,
     * the item's useOn.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hitResult) {
        InteractionResult result = level.getBlockState(hitResult.getBlockPos()).useWithoutItem(level, player, hitResult);
        if (result != InteractionResult.PASS) return result;
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hand, hitResult));
    }
}
