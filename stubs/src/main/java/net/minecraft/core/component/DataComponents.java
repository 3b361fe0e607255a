// Stand-in for Minecraft's DataComponents: the components this project uses.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.ItemEnchantments;

/**
 * Plain named keys, unlike Minecraft's components, which are registered with codecs.
 */
public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>("minecraft:custom_data");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("minecraft:enchantments");
    public static final DataComponentType<Integer> DAMAGE = new DataComponentType<>("minecraft:damage");

    private DataComponents() {}
}
