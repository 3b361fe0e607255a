// Stand-in for NeoForge's IItemHandler: only what this project uses.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Returns what is left of the stack; with simulate set nothing changes. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    /** Returns what was (or would be) taken, up to amount. */
    ItemStack extractItem(int slot, int amount, boolean simulate);
}
