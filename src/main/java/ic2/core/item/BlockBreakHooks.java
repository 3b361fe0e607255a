/*
 * Forwards three block-breaking events to a BlockBreakableItem the player holds: the start of
 * breaking, the break itself, and the drops that follow. The first two hooks can cancel their
 * event, while the last one only notifies.
 */
package ic2.core.item;

import ic2.api.item.BlockBreakableItem;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockDropsEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Runs a BlockBreakableItem's hooks when a player breaks a block with it. The ic2 start registers
 * these on the game event bus.
 */
public final class BlockBreakHooks {
    private BlockBreakHooks() {
    }

    @SubscribeEvent
    public static void onStartBreak(PlayerInteractEvent.LeftClickBlock event) {
        Player player = event.getEntity();
        // Uses the hand that clicked, and any result other than PASS cancels the left click.
        if (player.getItemInHand(event.getHand()).getItem() instanceof BlockBreakableItem item
                && item.onBlockStartBreak(player, event.getLevel(), event.getHand(), event.getPos(), event.getFace()) != InteractionResult.PASS) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        // The break event carries no hand, so only the main-hand item is consulted; a false result
        // cancels the break.
        if (player.getMainHandItem().getItem() instanceof BlockBreakableItem item
                && !item.beforeBlockBreak(event.getLevel(), player, event.getPos(), event.getState(), event.getLevel().getBlockEntity(event.getPos()))) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onBroken(BlockDropsEvent event) {
        // Only player breakers count, and the tool comes from the drops event itself.
        if (event.getBreaker() instanceof Player player && event.getTool().getItem() instanceof BlockBreakableItem item) {
            item.afterBlockBreak(event.getLevel(), player, event.getPos(), event.getState(), event.getBlockEntity());
        }
    }
}
