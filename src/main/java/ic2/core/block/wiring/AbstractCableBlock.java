/*
 * Cable base block whose only added behaviour is reporting its position to the FE bridge when it
 * is placed or removed, after the standard block handling has run.
 */
package ic2.core.block.wiring;

import ic2.forge.Ic2ForgeEnergyBridge;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Base of IC2 cable blocks. Placing or removing one tells the FE bridge, which registers the
 * foreign energy blocks next to cables as sinks.
 */
public abstract class AbstractCableBlock extends Block {
    protected AbstractCableBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        super.onPlace(state, level, pos, oldState, movedByPiston);
        Ic2ForgeEnergyBridge.onCableAdded(level, pos);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        super.onRemove(state, level, pos, newState, movedByPiston);
        // Both hooks also fire on state changes of the same block, so the bridge can hear about
        // one position more than once.
        Ic2ForgeEnergyBridge.onCableRemoved(level, pos);
    }
}

