// Stand-in for Curios' CuriosApi: each living entity gets a "back" slot and two "ring" slots, kept in
// memory, which a test can fill through getCuriosInventory.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.BiFunction;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;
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

                @Override
                public ItemStack getStackInSlot(int slot) { return at(slot, (stacks, i) -> stacks.getStackInSlot(i), ItemStack.EMPTY); }

                @Override
                public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                    return at(slot, (stacks, i) -> stacks.insertItem(i, stack, simulate), stack);
                }

                @Override
                public ItemStack extractItem(int slot, int amount, boolean simulate) {
                    return at(slot, (stacks, i) -> stacks.extractItem(i, amount, simulate), ItemStack.EMPTY);
                }
            };
        }

        /** Applies the action to the type's stacks that hold the slot; the fallback past the last slot. */
        private ItemStack at(int slot, BiFunction<IDynamicStackHandler, Integer, ItemStack> action, ItemStack fallback) {
            for (ICurioStacksHandler handler : curios.values()) {
                IDynamicStackHandler stacks = handler.getStacks();
                if (slot < stacks.getSlots()) return action.apply(stacks, slot);
                slot -= stacks.getSlots();
            }
            return fallback;
        }
    }

    private static final class Stacks extends ItemStackHandler implements ICurioStacksHandler, IDynamicStackHandler {
        Stacks(int size) {
            super(size);
        }

        @Override public IDynamicStackHandler getStacks() { return this; }
    }
}
