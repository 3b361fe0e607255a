// Stand-in for Minecraft's Inventory: the player's 36 main slots (0..8 the hotbar) and the offhand
// slot; as a container it holds the 36 main slots.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/**
 * Minecraft's inventory also counts its four armour slots and the offhand as container slots, 41
 * in all.
 */
public class Inventory extends SimpleContainer {
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public final Player player;
    /** The hotbar slot held in the main hand. */
    public int selected;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }
}
