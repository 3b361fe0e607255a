/*
 * Creates and registers IC2's items when the item registry event arrives, and keeps the named ones
 * in static fields for other code to reach. Most are plain items with default properties, and the
 * static boots have their own class. Each transport pipe gets an item named like its block, each
 * pump cover tier gets one item, and the rubber log gets a block item. The pipe and rubber-log
 * items read what Ic2Blocks.register filled in. If the block registry has not been handled yet,
 * the pipe loop finds an empty list and the rubber log block field is still unset.
 */
package ic2.core.ref;

import ic2.core.IC2;
import ic2.core.block.transport.ItemPumpCover;
import ic2.core.block.transport.ItemTransportPipe;
import ic2.core.block.transport.PumpCoverTier;
import ic2.core.block.transport.TransportPipeBlock;
import ic2.core.item.armor.ItemStaticBoots;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * IC2's items, filled when the item registry event fires.
 */
public final class Ic2Items {
    /**
     * Every field here stays null until register runs for the item registry.
     */
    public static Item STONE_DUST;
    public static Item PURIFIED_IRON;
    public static Item PURIFIED_COPPER;
    public static Item PURIFIED_GOLD;
    public static Item PURIFIED_TIN;
    public static Item PURIFIED_LEAD;
    public static Item PURIFIED_SILVER;
    public static Item PURIFIED_URANIUM;
    public static Item SMALL_IRON_DUST;
    public static Item SMALL_COPPER_DUST;
    public static Item SMALL_GOLD_DUST;
    public static Item SMALL_TIN_DUST;
    public static Item SMALL_LEAD_DUST;
    public static Item SMALL_SILVER_DUST;
    public static Item STATIC_BOOTS;
    public static Item UU_MATTER;
    public static Item RESIN;
    public static Item RUBBER_LOG;

    private Ic2Items() {}

    public static void register(RegisterEvent event) {
        // Returns at once for every registry other than items.
        if (!event.getRegistryKey().equals(Registries.ITEM)) return;
        STONE_DUST = register(event, "stone_dust", new Item(new Item.Properties()));
        PURIFIED_IRON = register(event, "purified_iron", new Item(new Item.Properties()));
        PURIFIED_COPPER = register(event, "purified_copper", new Item(new Item.Properties()));
        PURIFIED_GOLD = register(event, "purified_gold", new Item(new Item.Properties()));
        PURIFIED_TIN = register(event, "purified_tin", new Item(new Item.Properties()));
        PURIFIED_LEAD = register(event, "purified_lead", new Item(new Item.Properties()));
        PURIFIED_SILVER = register(event, "purified_silver", new Item(new Item.Properties()));
        PURIFIED_URANIUM = register(event, "purified_uranium", new Item(new Item.Properties()));
        SMALL_IRON_DUST = register(event, "small_iron_dust", new Item(new Item.Properties()));
        SMALL_COPPER_DUST = register(event, "small_copper_dust", new Item(new Item.Properties()));
        SMALL_GOLD_DUST = register(event, "small_gold_dust", new Item(new Item.Properties()));
        SMALL_TIN_DUST = register(event, "small_tin_dust", new Item(new Item.Properties()));
        SMALL_LEAD_DUST = register(event, "small_lead_dust", new Item(new Item.Properties()));
        SMALL_SILVER_DUST = register(event, "small_silver_dust", new Item(new Item.Properties()));
        // Only the boots use their own item class; the other single items share the plain Item
        // class.
        STATIC_BOOTS = register(event, "static_boots", new ItemStaticBoots(new Item.Properties()));
        UU_MATTER = register(event, "uu_matter", new Item(new Item.Properties()));
        // Walks the pipes in the order Ic2Blocks added them, type first and then size. Each item
        // reuses its block's registry path, so block and item share one name. These items are kept
        // in no field and are reached only through the registry.
        for (TransportPipeBlock pipe : Ic2Blocks.TRANSPORT_PIPES) {
            register(event, pipe.type.getName(pipe.size), new ItemTransportPipe(pipe, new Item.Properties()));
        }
        // One pump cover item per tier, named by the tier's own getName; like the pipe items, none
        // is stored in a field.
        for (PumpCoverTier tier : PumpCoverTier.VALUES) {
            register(event, tier.getName(), new ItemPumpCover(tier, new Item.Properties()));
        }
        RESIN = register(event, "resin", new Item(new Item.Properties()));
        // Uses the same rubber_log path as the block it wraps, so the block must already have been
        // created by Ic2Blocks.register.
        RUBBER_LOG = register(event, "rubber_log", new BlockItem(Ic2Blocks.RUBBER_LOG, new Item.Properties()));
    }

    /**
     * Registers the item under the ic2 namespace with the given path and returns the same instance
     * with its concrete type, so callers can assign it straight to a field.
     */
    private static <T extends Item> T register(RegisterEvent event, String name, T item) {
        event.register(Registries.ITEM, ResourceLocation.fromNamespaceAndPath(IC2.MODID, name), () -> item);
        return item;
    }
}
