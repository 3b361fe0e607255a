// Stand-in for Minecraft's ItemProperties: the model properties registered per item.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public final class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    private ItemProperties() {}

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, property);
    }

    public static @Nullable ClampedItemPropertyFunction getProperty(ItemStack stack, ResourceLocation name) {
        // Only properties registered for the stack's item are found here, while Minecraft also
        // finds its generic properties, such as damage, for any item.
        return PROPERTIES.getOrDefault(stack.getItem(), Map.of()).get(name);
    }
}
