// Stand-in for Minecraft's AbstractCauldronBlock: the cauldrons' base; the stand-in's empty and
// lava cauldrons are plain instances of it.
package net.minecraft.world.level.block;

public class AbstractCauldronBlock extends Block {
    public AbstractCauldronBlock(Properties properties) {
        super(properties);
    }
}
