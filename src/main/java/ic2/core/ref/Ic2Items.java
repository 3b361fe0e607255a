package ic2.core.ref;

import ic2.core.IC2;
import ic2.core.item.armor.ItemStaticBoots;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * IC2's items, filled when the item registry event fires.
 */
public final class Ic2Items {
    public static Item STATIC_BOOTS;

    private Ic2Items() {
    }

    public static void register(RegisterEvent event) {
        if (!event.getRegistryKey().equals(Registries.ITEM)) {
            return;
        }
        STATIC_BOOTS = register(event, "static_boots", new ItemStaticBoots(new Item.Properties()));
    }

    private static <T extends Item> T register(RegisterEvent event, String name, T item) {
        event.register(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(IC2.MODID, name), () -> item);
        return item;
    }
}
