// Stand-in for Minecraft's AbstractContainerMenu: a menu of a type with a container id, its slots and
// data slots; broadcastChanges sends what changed to its synchronizer (the client menu).
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    @Nullable private final MenuType<?> menuType;
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<ContainerData> data = new ArrayList<>();
    private final List<Integer> dataIndexes = new ArrayList<>();
    private final List<Integer> lastData = new ArrayList<>();
    @Nullable private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    protected static void checkContainerDataCount(ContainerData data, int count) {
        if (data.getCount() < count) {
            throw new IllegalArgumentException("Container data count " + data.getCount() + " is smaller than expected " + count);
        }
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected void addDataSlots(ContainerData values) {
        for (int i = 0; i < values.getCount(); i++) {
            data.add(values);
            dataIndexes.add(i);
            lastData.add(null);
        }
    }

    public Slot getSlot(int index) { return slots.get(index); }

    /** A data slot's value as the server sent it. */
    public void setData(int id, int value) { data.get(id).set(dataIndexes.get(id), value); }

    public void setSynchronizer(ContainerSynchronizer synchronizer) { this.synchronizer = synchronizer; }

    /** Sends each slot and data value that changed since the last call. */
    public void broadcastChanges() {
        // Only slot items and data values are sent here; Minecraft's broadcastChanges also syncs
        // the stack the player carries on the cursor.
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            ItemStack last = lastSlots.get(i);
            if (!ItemStack.isSameItemSameComponents(now, last) || now.getCount() != last.getCount()) {
                lastSlots.set(i, now.copy());
                if (synchronizer != null) synchronizer.sendSlotChange(this, i, now.copy());
            }
        }
        for (int i = 0; i < data.size(); i++) {
            int now = data.get(i).get(dataIndexes.get(i));
            if (lastData.get(i) == null || lastData.get(i) != now) {
                lastData.set(i, now);
                if (synchronizer != null) synchronizer.sendDataChange(this, i, now);
            }
        }
    }

    /** A button of the menu's screen was clicked; true if the menu acted on it. */
    public boolean clickMenuButton(Player player, int id) { return false; }

    public abstract boolean stillValid(Player player);

    /** Shift-click on a slot: moves its stack elsewhere; returns the moved stack or EMPTY. */
    public abstract ItemStack quickMoveStack(Player player, int index);

    /**
     * Moves the stack into slots start (inclusive) to end (exclusive), backwards if reverse: first
     * onto equal stacks, then into empty slots that accept it. True if anything moved.
     */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack there = slot.getItem();
                if (pass == 0 && !there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack)) {
                    int add = Math.min(stack.getCount(), slot.getMaxStackSize(there) - there.getCount());
                    if (add > 0) {
                        there.grow(add);
                        stack.shrink(add);
                        slot.setChanged();
                        moved = true;
                    }
                } else if (pass == 1 && there.isEmpty() && slot.mayPlace(stack)) {
                    int put = Math.min(stack.getCount(), slot.getMaxStackSize(stack));
                    slot.setByPlayer(stack.copyWithCount(put));
                    stack.shrink(put);
                    moved = true;
                }
            }
        }
        return moved;
    }
}
