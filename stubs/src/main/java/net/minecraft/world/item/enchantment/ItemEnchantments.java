// Stand-in for Minecraft's ItemEnchantments: the enchantments on a stack with their levels.
package net.minecraft.world.item.enchantment;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());
    private final Map<Enchantment, Integer> levels;

    private ItemEnchantments(Map<Enchantment, Integer> levels) {
        this.levels = Map.copyOf(levels);
    }

    public int getLevel(Holder<Enchantment> enchantment) { return levels.getOrDefault(enchantment.value(), 0); }

    @Override public boolean equals(Object o) { return o instanceof ItemEnchantments e && e.levels.equals(levels); }
    @Override public int hashCode() { return levels.hashCode(); }

    public static class Mutable {
        private final Map<Enchantment, Integer> levels;

        public Mutable(ItemEnchantments enchantments) {
            this.levels = new HashMap<>(enchantments.levels);
        }

        /** A level of 0 or less removes the enchantment. */
        public void set(Holder<Enchantment> enchantment, int level) {
            // Levels above 255 are stored as given here; Minecraft caps them at 255.
            if (level <= 0) levels.remove(enchantment.value());
            else levels.put(enchantment.value(), level);
        }

        public ItemEnchantments toImmutable() { return new ItemEnchantments(levels); }
    }
}
