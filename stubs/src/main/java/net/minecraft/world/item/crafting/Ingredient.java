// Stand-in for Minecraft's Ingredient: a set of items, given one by one or as an item tag.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(null, List.of());

    @Nullable private final TagKey<Item> tag;
    private final List<Item> items;

    private Ingredient(@Nullable TagKey<Item> tag, List<Item> items) {
        this.tag = tag;
        this.items = items;
    }

    public static Ingredient of() { return EMPTY; }

    public static Ingredient of(ItemLike... items) { return new Ingredient(null, Arrays.stream(items).map(ItemLike::asItem).toList()); }

    public static Ingredient of(ItemStack... stacks) {
        return new Ingredient(null, Arrays.stream(stacks).filter(s -> !s.isEmpty()).map(ItemStack::getItem).toList());
    }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(tag, List.of()); }

    public ItemStack[] getItems() {
        return (tag != null ? TagLoader.values(tag).stream() : items.stream()).map(ItemStack::new).toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        // An empty stack never matches here, not even Ingredient.EMPTY, whereas Minecraft's empty
        // ingredient matches an empty stack.
        if (stack == null || stack.isEmpty()) return false;
        return tag != null ? stack.is(tag) : items.contains(stack.getItem());
    }

    public boolean isEmpty() { return tag == null && items.isEmpty(); }
}
