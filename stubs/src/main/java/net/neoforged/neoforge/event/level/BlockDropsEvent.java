// Stand-in for NeoForge's BlockDropsEvent: fired after a block was broken, with what broke it.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

/**
 * Has no drops list and can't be cancelled here, while NeoForge's event lets listeners edit or
 * cancel the drops.
 */
public class BlockDropsEvent extends BlockEvent {
    @Nullable private final BlockEntity blockEntity;
    @Nullable private final Entity breaker;
    private final ItemStack tool;

    public BlockDropsEvent(Level level, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, @Nullable Entity breaker, ItemStack tool) {
        super(level, pos, state);
        this.blockEntity = blockEntity;
        this.breaker = breaker;
        this.tool = tool;
    }

    public @Nullable BlockEntity getBlockEntity() { return blockEntity; }

    public @Nullable Entity getBreaker() { return breaker; }

    public ItemStack getTool() { return tool; }
}
