// Stand-in for Minecraft's Slot: one place of a container shown in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final int slot;
    public final Container container;
    /** The slot's index in its menu. */
    public int index;
    public final int x;
    public final int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    /** Whether the stack may be put into this slot. */
    public boolean mayPlace(ItemStack stack) { return true; }

    public ItemStack getItem() { return container.getItem(slot); }

    public boolean hasItem() { return !getItem().isEmpty(); }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        setChanged();
    }

    public void setByPlayer(ItemStack stack) { set(stack); }

    public void setChanged() { container.setChanged(); }

    public int getMaxStackSize(ItemStack stack) { return Math.min(container.getMaxStackSize(), stack.getMaxStackSize()); }
}
