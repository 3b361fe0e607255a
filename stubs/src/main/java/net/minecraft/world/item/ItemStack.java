// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    /**
     * Holds only the components set on this stack; Minecraft's stacks also see their item's
     * default components, so get and has here miss those defaults.
     */
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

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

    public boolean is(TagKey<Item> tag) { return getItem().builtInRegistryHolder().is(tag); }

    /**
     * Read from the item's properties, where Minecraft reads the stack's max stack size component.
     */
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }

    public void inventoryTick(Level level, Entity entity, int slotId, boolean isSelected) {
        if (!isEmpty()) getItem().inventoryTick(this, level, entity, slotId, isSelected);
    }

    public float getDestroySpeed(BlockState state) { return getItem().getDestroySpeed(this, state); }

    public boolean isCorrectToolForDrops(BlockState state) { return getItem().isCorrectToolForDrops(this, state); }

    public void mineBlock(Level level, BlockState state, BlockPos pos, Player player) { getItem().mineBlock(this, level, state, pos, player); }

    public InteractionResult onItemUseFirst(UseOnContext context) { return getItem().onItemUseFirst(this, context); }

    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }

    public InteractionResult interactLivingEntity(Player player, LivingEntity entity, InteractionHand hand) {
        return getItem().interactLivingEntity(this, player, entity, hand);
    }

    /** The name, then the lines the item adds. */
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        return lines;
    }

    /**
     * Always the translated description id; Minecraft first uses the stack's custom name component
     * if it has one.
     */
    public Component getHoverName() { return Component.translatable(getItem().getDescriptionId()); }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T set(DataComponentType<? super T> type, @Nullable T value) {
        if (this == EMPTY) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }

    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = copy();
        copy.setCount(count);
        return copy;
    }


    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || a.getCount() == b.getCount() && isSameItemSameComponents(a, b);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }


    /** Saves the item, count and custom data, as the host writes a stack to NBT. */
    public CompoundTag save() { return (CompoundTag) save(null, new CompoundTag()); }

    /** Writes the stack into the given compound tag and returns it. */
    public Tag save(HolderLookup.Provider registries, Tag outputTag) {
        // Writes only id, count and custom data, the last as a top-level custom_data tag, unlike
        // Minecraft, which writes every changed component under a components tag and throws on an
        // empty stack.
        CompoundTag tag = (CompoundTag) outputTag;
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", getCount());
        CustomData data = get(net.minecraft.core.component.DataComponents.CUSTOM_DATA);
        if (data != null) tag.put("custom_data", data.copyTag());
        return tag;
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) { return parseOptional(tag); }

    public static ItemStack parseOptional(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.tryParse(tag.getString("id"));
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return EMPTY;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), tag.getInt("count"));
        if (tag.contains("custom_data")) stack.set(net.minecraft.core.component.DataComponents.CUSTOM_DATA, CustomData.of(tag.getCompound("custom_data")));
        return stack;
    }

    @Override public String toString() { return getCount() + " " + getItem(); }

}
