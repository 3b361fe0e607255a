// Stand-in for NeoForge's ItemStackHandler: a fixed number of item slots.
package net.neoforged.neoforge.items;

import java.util.Arrays;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        this.stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.EMPTY);
    }

    @Override public int getSlots() { return stacks.length; }

    @Override public ItemStack getStackInSlot(int slot) { return stacks[slot]; }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack;
        onContentsChanged(slot);
    }

    /** The most items a slot holds, whatever the item's own stack size (99 by default). */
    public int getSlotLimit(int slot) { return 99; }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack existing = stacks[slot];
        int limit = Math.min(getSlotLimit(slot), stack.getMaxStackSize());
        if (!existing.isEmpty()) {
            if (!ItemStack.isSameItemSameComponents(stack, existing)) return stack;
            limit -= existing.getCount();
        }
        if (limit <= 0) return stack;
        int moved = Math.min(limit, stack.getCount());
        if (!simulate) {
            if (existing.isEmpty()) stacks[slot] = moved < stack.getCount() ? stack.copyWithCount(moved) : stack;
            else existing.grow(moved);
            onContentsChanged(slot);
        }
        return moved < stack.getCount() ? stack.copyWithCount(stack.getCount() - moved) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks[slot];
        int taken = Math.min(Math.min(amount, existing.getMaxStackSize()), existing.getCount());
        if (taken <= 0) return ItemStack.EMPTY;
        if (!simulate) {
            stacks[slot] = taken < existing.getCount() ? existing.copyWithCount(existing.getCount() - taken) : ItemStack.EMPTY;
            onContentsChanged(slot);
        }
        return existing.copyWithCount(taken);
    }

    protected void onContentsChanged(int slot) {}

    public CompoundTag serializeNBT(HolderLookup.Provider registries) {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].isEmpty()) continue;
            CompoundTag itemTag = new CompoundTag();
            itemTag.putInt("Slot", i);
            items.add(stacks[i].save(registries, itemTag));
        }
        CompoundTag nbt = new CompoundTag();
        nbt.put("Items", items);
        nbt.putInt("Size", stacks.length);
        return nbt;
    }

    public void deserializeNBT(HolderLookup.Provider registries, CompoundTag nbt) {
        Arrays.fill(stacks, ItemStack.EMPTY);
        ListTag items = nbt.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < items.size(); i++) {
            CompoundTag itemTag = items.getCompound(i);
            int slot = itemTag.getInt("Slot");
            if (slot >= 0 && slot < stacks.length) stacks[slot] = ItemStack.parseOptional(registries, itemTag);
        }
    }
}
