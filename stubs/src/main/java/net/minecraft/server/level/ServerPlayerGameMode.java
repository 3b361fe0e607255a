// Stand-in for Minecraft's ServerPlayerGameMode: how a player breaks, places and uses, in a game mode.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }

    /** Sets the game mode and the abilities it gives; false if it was that mode already. */
    public boolean changeGameModeForPlayer(GameType gameType) {
        if (gameType == gameModeForPlayer) return false;
        gameModeForPlayer = gameType;
        gameType.updatePlayerAbilities(player.getAbilities());
        player.onUpdateAbilities();
        return true;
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

    /**
     * Breaks the block unless a BreakEvent listener cancels it: the held stack's mineBlock runs, the
     * block goes, BlockDropsEvent fires and what the block drops falls, if the held tool may harvest
     * it. True if it broke.
     */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.serverLevel();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || NeoForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, state, player)).isCanceled()) {
            return false;
        }
        BlockEntity blockEntity = level.getBlockEntity(pos);
        ItemStack tool = player.getMainHandItem().copy();
        // Creative mode is not checked; Minecraft drops nothing and skips mineBlock for a creative
        // player.
        boolean canHarvest = player.hasCorrectToolForDrops(state);
        player.getMainHandItem().mineBlock(level, state, pos, player);
        if (!level.removeBlock(pos, false)) return false;
        List<ItemStack> drops = canHarvest ? Block.getDrops(state, level, pos, blockEntity, player, tool) : List.of();
        // Cancelling this event or changing its drops has no effect here; in NeoForge a cancelled
        // BlockDropsEvent drops nothing, and the event's edited list is what drops.
        NeoForge.EVENT_BUS.post(new BlockDropsEvent(level, pos, state, blockEntity, player, tool));
        drops.forEach(stack -> Block.popResource(level, pos, stack));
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

    /** The player uses the stack in the hand without aiming at a block. */
    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        // No RightClickItem event fires and cooldowns are not checked, both of which Minecraft's
        // useItem does.
        InteractionResultHolder<ItemStack> result = stack.use(level, player, hand);
        if (result.getObject() != stack) player.setItemInHand(hand, result.getObject());
        return result.getResult();
    }

    /**
     * The player uses the stack on the block hit: the item's onItemUseFirst, then (unless sneaking)
     * the block's own use, then the item's useOn; the first that does not pass ends it.
     */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hitResult) {
        UseOnContext context = new UseOnContext(player, hand, hitResult);
        // No RightClickBlock event fires before this, and the block's use with the held item is
        // never tried before useWithoutItem, as Minecraft's useItemOn does.
        InteractionResult result = stack.onItemUseFirst(context);
        if (result != InteractionResult.PASS) return result;
        // Sneaking skips the block's use even with empty hands here; Minecraft skips it only when
        // a hand holds something.
        if (!player.isShiftKeyDown()) {
            result = level.getBlockState(hitResult.getBlockPos()).useWithoutItem(level, player, hitResult);
            if (result.consumesAction()) return result;
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(context);
    }
}
