/*
 * Lets an armour item say, per stack and per wearer, whether it counts as metal.
 */
package ic2.api.item;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Armour made of metal.
 */
public interface IMetalArmor {
    boolean isMetalArmor(ItemStack itemstack, Player player);
}
