// Stand-in for Minecraft's EnchantmentHelper: reads and changes the enchantments on a stack.
package net.minecraft.world.item.enchantment;

import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment);
    }

    public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> updater) {
        // This always edits the enchantments component; Minecraft's helper edits an enchanted
        // book's stored enchantments instead.
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY));
        updater.accept(mutable);
        ItemEnchantments result = mutable.toImmutable();
        stack.set(DataComponents.ENCHANTMENTS, result);
        return result;
    }
}
