// Stand-in for Curios' CuriosApi: each living entity gets a "back" slot and two "ring" slots, kept in
// memory, which a test can fill through getCuriosInventory.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {}

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> new Inventory()));
    }

    private static final class Inventory implements ICuriosItemHandler {
        private final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();

        Inventory() {
            curios.put("back", new Stacks(1));
            curios.put("ring", new Stacks(2));
        }

        @Override public Map<String, ICurioStacksHandler> getCurios() { return curios; }

        /** Every slot of every type, in the order of the types. */
        @Override
        public IItemHandler getEquippedCurios() {
            return new IItemHandler() {
                @Override
                public int getSlots() {
                    return curios.values().stream().mapToInt(h -> h.getStacks().getSlots()).sum();
                }

                /** The stacks that hold the slot, and the slot's index in them. */
                private Map.Entry<IDynamicStackHandler, Integer> locate(int slot) {
                    for (ICurioStacksHandler handler : curios.values()) {
                        IDynamicStackHandler stacks = handler.getStacks();
                        if (slot < stacks.getSlots()) return Map.entry(stacks, slot);
                        slot -= stacks.getSlots();
                    }
                    throw new IndexOutOfBoundsException("No curio slot " + slot);
                }

                @Override public ItemStack getStackInSlot(int slot) { return locate(slot).getKey().getStackInSlot(locate(slot).getValue()); }
                @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) { return locate(slot).getKey().insertItem(locate(slot).getValue(), stack, simulate); }
                @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return locate(slot).getKey().extractItem(locate(slot).getValue(), amount, simulate); }
                @Override public int getSlotLimit(int slot) { return 1; }
                @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }
            };
        }
    }

    /** One item per slot. */
    private static final class Stacks implements ICurioStacksHandler, IDynamicStackHandler {
        private final ItemStack[] stacks;

        Stacks(int size) {
            stacks = new ItemStack[size];
            java.util.Arrays.fill(stacks, ItemStack.EMPTY);
        }

        @Override public IDynamicStackHandler getStacks() { return this; }
        @Override public int getSlots() { return stacks.length; }
        @Override public ItemStack getStackInSlot(int slot) { return stacks[slot]; }
        @Override public void setStackInSlot(int slot, ItemStack stack) { stacks[slot] = stack; }
        @Override public int getSlotLimit(int slot) { return 1; }
        @Override public boolean isItemValid(int slot, ItemStack stack) { return true; }

        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            if (stack.isEmpty() || !stacks[slot].isEmpty()) return stack;
            if (!simulate) stacks[slot] = stack.copyWithCount(1);
            return stack.copyWithCount(stack.getCount() - 1);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            ItemStack there = stacks[slot];
            if (amount <= 0 || there.isEmpty()) return ItemStack.EMPTY;
            if (!simulate) stacks[slot] = ItemStack.EMPTY;
            return there;
        }
    }
}
