// Stand-in for Minecraft's FurnaceBlock: a block facing one of the four horizontal directions.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class FurnaceBlock extends Block {
    public FurnaceBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Only facing is defined here; Minecraft's furnace also has a lit property.
        builder.add(BlockStateProperties.HORIZONTAL_FACING);
    }
}
