/*
 * Boots that turn walking into charge: each server tick, the worn pair adds the player's
 * horizontal movement to a per-player distance. Every 5 blocks walked puts 1 EU into whatever the
 * player wears in the chest slot. The tally resets on jumps over one block, when the player is off
 * the ground, riding, swimming or gliding, or when the chest slot is empty. It is dropped when the
 * boots are taken off.
 */
package ic2.core.item.armor;

import ic2.api.item.ElectricItem;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class ItemStaticBoots
extends ItemArmorHazmat {
    private static final double BLOCKS_PER_EU = 5.0;
    /**
     * Keyed weakly by player, so a player object that is no longer referenced elsewhere loses its
     * entry without explicit cleanup.
     */
    private static final Map<Player, TravelState> TRAVEL = new WeakHashMap<Player, TravelState>();

    public ItemStaticBoots(Item.Properties settings) {
        super(EquipmentSlot.FEET, settings);
    }

    @Override
    public void inventoryTick(@NotNull ItemStack stack, @NotNull Level world, @NotNull Entity entity, int slot, boolean selected) {
        super.inventoryTick(stack, world, entity, slot, selected);
        if (world.isClientSide || !(entity instanceof Player)) {
            return;
        }
        Player player = (Player)entity;
        ItemStack equippedBoots = player.getItemBySlot(EquipmentSlot.FEET);
        // inventoryTick runs for stacks the player is carrying, not only the worn one, so the
        // check for these boots in the feet slot comes first.
        if (equippedBoots.getItem() != this) {
            TRAVEL.remove(player);
            return;
        }
        // Only the stack actually worn goes on, so a spare pair in the inventory does not count
        // the same step a second time.
        if (equippedBoots != stack) {
            return;
        }
        double x = player.getX();
        double z = player.getZ();
        // On the first tick the state starts at the current position, so walked is 0 and nothing
        // is counted.
        TravelState state = TRAVEL.computeIfAbsent(player, ignored -> new TravelState(x, z));
        double walked = Math.hypot(x - state.lastX, z - state.lastZ);
        state.lastX = x;
        state.lastZ = z;
        // Larger jumps (teleports etc.) don't count as walking
        if (walked > 1.0) {
            state.distance = 0.0;
            return;
        }
        // Any of these cases resets the tally, so partial progress toward the next EU is only kept
        // while walking continuously on the ground.
        if (!player.onGround() || player.isPassenger() || player.isSwimming() || player.isFallFlying()) {
            state.distance = 0.0;
            return;
        }
        ItemStack chestplate = player.getItemBySlot(EquipmentSlot.CHEST);
        if (chestplate.isEmpty()) {
            state.distance = 0.0;
            return;
        }
        state.distance += walked;
        // One EU into the chestplate per 5 blocks walked
        while (state.distance >= BLOCKS_PER_EU) {
            // Requests 1 EU per loop. For example, a distance of 12.3 gives two charges and leaves
            // 2.3.
            double transferred = ElectricItem.manager.charge(chestplate, 1.0, Integer.MAX_VALUE, true, false);
            if (transferred < 1.0) {
                // When the chestplate takes less than 1 EU, for example when full, the distance is
                // cut to its remainder below 5 (7.0 becomes 2.0), so it cannot grow while nothing
                // is accepted.
                state.distance %= BLOCKS_PER_EU;
                break;
            }
            state.distance -= BLOCKS_PER_EU;
        }
    }

    /**
     * Position from the last counted tick, plus blocks walked that have not yet been turned into
     * charge.
     */
    private static final class TravelState {
        private double lastX;
        private double lastZ;
        private double distance;

        private TravelState(double x, double z) {
            this.lastX = x;
            this.lastZ = z;
        }
    }
}
