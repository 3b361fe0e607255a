// Stand-in for Minecraft's BlockGetter: reads block states and block entities by position.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    @Nullable BlockEntity getBlockEntity(BlockPos pos);
}
