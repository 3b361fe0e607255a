// Stand-in for Minecraft's Items: the vanilla items this project and its tests name.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item DRIED_KELP = register("dried_kelp", new Item(new Item.Properties()));
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item COBBLESTONE = register("cobblestone", new BlockItem(Blocks.COBBLESTONE, new Item.Properties()));
    public static final Item OAK_LEAVES = register("oak_leaves", new BlockItem(Blocks.OAK_LEAVES, new Item.Properties()));
    public static final Item WHITE_WOOL = register("white_wool", new BlockItem(Blocks.WHITE_WOOL, new Item.Properties()));

    private Items() {}

    static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
