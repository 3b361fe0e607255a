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
    public static final Item NETHER_STAR = register("nether_star", new Item(new Item.Properties()));
    public static final Item GLOWSTONE_DUST = register("glowstone_dust", new Item(new Item.Properties()));
    public static final Item COAL = register("coal", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item CHARCOAL = register("charcoal", new Item(new Item.Properties()));
    public static final Item SKELETON_SKULL = register("skeleton_skull", new Item(new Item.Properties()));
    public static final Item WITHER_SKELETON_SKULL = register("wither_skeleton_skull", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item FLINT = register("flint", new Item(new Item.Properties()));
    public static final Item GUNPOWDER = register("gunpowder", new Item(new Item.Properties()));
    /**
     * SAND, CLAY, NETHERRACK, the yellow, blue and red wools, the lapis, redstone, iron and gold
     * blocks, DANDELION and GLASS are plain items here, not block items as in Minecraft, so none
     * of them is tied to a block.
     */
    public static final Item SAND = register("sand", new Item(new Item.Properties()));
    public static final Item CLAY = register("clay", new Item(new Item.Properties()));
    public static final Item DIRT = register("dirt", new BlockItem(Blocks.DIRT, new Item.Properties()));
    public static final Item CLAY_BALL = register("clay_ball", new Item(new Item.Properties()));
    public static final Item NETHERRACK = register("netherrack", new Item(new Item.Properties()));
    public static final Item REDSTONE = register("redstone", new Item(new Item.Properties()));
    public static final Item ROTTEN_FLESH = register("rotten_flesh", new Item(new Item.Properties()));
    public static final Item LEATHER = register("leather", new Item(new Item.Properties()));
    public static final Item YELLOW_WOOL = register("yellow_wool", new Item(new Item.Properties()));
    public static final Item BLUE_WOOL = register("blue_wool", new Item(new Item.Properties()));
    public static final Item LAPIS_BLOCK = register("lapis_block", new Item(new Item.Properties()));
    public static final Item RED_WOOL = register("red_wool", new Item(new Item.Properties()));
    public static final Item REDSTONE_BLOCK = register("redstone_block", new Item(new Item.Properties()));
    public static final Item IRON_BLOCK = register("iron_block", new Item(new Item.Properties()));
    public static final Item GOLD_BLOCK = register("gold_block", new Item(new Item.Properties()));
    public static final Item DANDELION = register("dandelion", new Item(new Item.Properties()));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    public static final Item GLASS = register("glass", new Item(new Item.Properties()));
    public static final Item GLOWSTONE = register("glowstone", new BlockItem(Blocks.GLOWSTONE, new Item.Properties()));
    public static final Item COBBLESTONE = register("cobblestone", new BlockItem(Blocks.COBBLESTONE, new Item.Properties()));
    public static final Item OAK_LEAVES = register("oak_leaves", new BlockItem(Blocks.OAK_LEAVES, new Item.Properties()));
    public static final Item WHITE_WOOL = register("white_wool", new BlockItem(Blocks.WHITE_WOOL, new Item.Properties()));
    public static final Item OBSIDIAN = register("obsidian", new BlockItem(Blocks.OBSIDIAN, new Item.Properties()));

    private Items() {}

    static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
