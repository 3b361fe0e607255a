// Stand-in for Minecraft's CreativeModeTab: a titled tab whose generator lists its items when built.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems = List.of();

    private CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
    }

    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return displayName; }

    public ItemStack getIconItem() { return iconGenerator.get(); }

    /** Runs the generator, as the host does when the creative inventory is opened. */
    public void buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        // Every stack is kept as given, unlike Minecraft, whose builder rejects a stack with a
        // count other than 1 or one already added, and skips items whose features are disabled.
        displayItemsGenerator.accept(parameters, items::add);
        displayItems = items;
    }

    public Collection<ItemStack> getDisplayItems() { return displayItems; }

    public record ItemDisplayParameters(FeatureFlagSet enabledFeatures, boolean hasPermissions) {
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    @FunctionalInterface
    public interface Output {
        void accept(ItemStack stack);

        default void accept(ItemLike item) { accept(new ItemStack(item)); }
    }

    public static class Builder {
        private Component displayName = Component.empty();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {};

        public Builder title(Component title) { this.displayName = title; return this; }

        public Builder icon(Supplier<ItemStack> icon) { this.iconGenerator = icon; return this; }

        public Builder displayItems(DisplayItemsGenerator generator) { this.displayItemsGenerator = generator; return this; }

        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
