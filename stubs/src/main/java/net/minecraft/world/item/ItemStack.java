// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { if (this != EMPTY) this.count = count; }

    public void grow(int amount) { setCount(count + amount); }

    public void shrink(int amount) { grow(-amount); }

    public boolean is(Item other) { return getItem() == other; }

    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }

    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.getItem() == b.getItem(); }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
