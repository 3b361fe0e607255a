package ic2.core.item.armor.jetpack;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A jetpack with its own base thrust and an extra boost paid with energy.
 */
public interface IBoostingJetpack extends IJetpack {
    /**
     * Thrust per tick, times the power, while jump is held.
     */
    float getBaseThrust(ItemStack stack, boolean hoverMode);

    /**
     * Extra thrust wanted now; 0 for none.
     */
    float getBoostThrust(Player player, ItemStack stack, boolean hoverMode);

    /**
     * Pays for one tick of boost; false when it cannot.
     */
    boolean useBoostPower(ItemStack stack, float drainMultiplier);

    /**
     * Factor on the vertical speed while hovering, rising or falling.
     */
    float getHoverBoost(Player player, ItemStack stack, boolean upwards);
}
