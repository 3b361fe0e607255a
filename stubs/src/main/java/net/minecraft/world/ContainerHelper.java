// Stand-in for Minecraft's ContainerHelper: taking from slot lists and saving them as "Items".
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

public final class ContainerHelper {
    private ContainerHelper() {}

    /** Splits off up to amount from the slot. */
    public static ItemStack removeItem(List<ItemStack> stacks, int slot, int amount) {
        // A slot out of range throws here, where Minecraft's helper gives an empty stack.
        ItemStack stack = stacks.get(slot);
        if (stack.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        int taken = Math.min(amount, stack.getCount());
        ItemStack result = stack.copyWithCount(taken);
        stack.shrink(taken);
        return result;
    }

    /** Takes the whole stack out of the slot. */
    public static ItemStack takeItem(List<ItemStack> stacks, int slot) {
        // As above, an out-of-range slot throws rather than giving an empty stack.
        ItemStack stack = stacks.get(slot);
        stacks.set(slot, ItemStack.EMPTY);
        return stack;
    }

    public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> stacks, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).isEmpty()) continue;
            CompoundTag entry = new CompoundTag();
            entry.putByte("Slot", (byte) i);
            list.add(stacks.get(i).save(registries, entry));
        }
        tag.put("Items", list);
        return tag;
    }

    public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> stacks, HolderLookup.Provider registries) {
        ListTag list = tag.getList("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.getCompound(i);
            int slot = entry.getByte("Slot") & 255;
            if (slot < stacks.size()) stacks.set(slot, ItemStack.parseOptional(registries, entry));
        }
    }
}
