// Stand-in for Minecraft's Blocks: the vanilla blocks this project and its tests name.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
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
