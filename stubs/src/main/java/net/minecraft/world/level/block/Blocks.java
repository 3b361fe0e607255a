// Stand-in for Minecraft's Blocks: the vanilla blocks this project and its tests name.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
    public static final Block COBBLESTONE = register("cobblestone", new Block(BlockBehaviour.Properties.of().strength(2.0F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops().dropsLike(COBBLESTONE)));
    public static final Block OBSIDIAN = register("obsidian", new Block(BlockBehaviour.Properties.of().strength(50.0F, 1200.0F).requiresCorrectToolForDrops()));
    public static final Block DIRT = register("dirt", new Block(BlockBehaviour.Properties.of().strength(0.5F)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of().strength(0.6F).dropsLike(DIRT)));
    public static final Block DIRT_PATH = register("dirt_path", new Block(BlockBehaviour.Properties.of().strength(0.65F).dropsLike(DIRT)));
    public static final Block ROOTED_DIRT = register("rooted_dirt", new Block(BlockBehaviour.Properties.of().strength(0.5F)));
    public static final Block FARMLAND = register("farmland", new Block(BlockBehaviour.Properties.of().strength(0.6F).dropsLike(DIRT)));
    public static final Block OAK_LOG = register("oak_log", new Block(BlockBehaviour.Properties.of().strength(2.0F)));
    /**
     * Leaves drop nothing without silk touch here; Minecraft's loot table can give saplings,
     * sticks and apples, and the leaves themselves with shears.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(BlockBehaviour.Properties.of().strength(0.2F).dropsLike(AIR)));
    public static final Block WHITE_WOOL = register("white_wool", new Block(BlockBehaviour.Properties.of().strength(0.8F)));
    /**
     * A cobweb drops itself here; Minecraft gives string unless it is broken with silk touch or
     * shears.
     */
    public static final Block COBWEB = register("cobweb", new Block(BlockBehaviour.Properties.of().strength(4.0F).requiresCorrectToolForDrops()));
    /**
     * Silk touch drops the vine here; Minecraft's loot table drops it only with shears.
     */
    public static final Block VINE = register("vine", new Block(BlockBehaviour.Properties.of().strength(0.2F).dropsLike(AIR)));
    public static final Block FURNACE = register("furnace", new FurnaceBlock(BlockBehaviour.Properties.of().strength(3.5F).requiresCorrectToolForDrops()));
    /**
     * Glowstone drops the block itself here; Minecraft gives glowstone dust unless silk touch is
     * used.
     */
    public static final Block GLOWSTONE = register("glowstone", new Block(BlockBehaviour.Properties.of().strength(0.3F)));
    public static final Block BEDROCK = register("bedrock", new Block(BlockBehaviour.Properties.of().strength(-1.0F, 3600000.0F)));
    public static final Block CAULDRON = register("cauldron", new AbstractCauldronBlock(BlockBehaviour.Properties.of().strength(2.0F)));
    public static final Block WATER_CAULDRON = register("water_cauldron", new LayeredCauldronBlock(BlockBehaviour.Properties.of().strength(2.0F)));
    public static final Block LAVA_CAULDRON = register("lava_cauldron", new AbstractCauldronBlock(BlockBehaviour.Properties.of().strength(2.0F)));

    private Blocks() {}

    static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
