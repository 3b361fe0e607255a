/*
 * Reads vanilla cauldron block states and drains them as fluid sources. drainCauldronNeo does the
 * draining and drainCauldronIc2 converts its result to an Ic2FluidStack. Lava cauldrons give 1000
 * mB or nothing. Water gives 1000 mB from a full cauldron or 333 mB per level. With simulate set,
 * the amount is reported but the block is not changed and no sound plays.
 */
package ic2.core.util;

import ic2.core.fluid.Ic2FluidStack;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractCauldronBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

/**
 * Helpers for reading and draining vanilla Minecraft cauldron blocks as
 * fluid sources.
 */
public final class CauldronUtil {
    private CauldronUtil() {}

    public static boolean isCauldron(BlockState state) {
        return state != null && state.getBlock() instanceof AbstractCauldronBlock;
    }

    /**
     * Lava cauldrons always count as drainable, while water cauldrons count only with a level
     * above 0; every other block, including an empty cauldron, returns false.
     */
    public static boolean hasDrainableFluid(BlockState state) {
        if (state == null) return false;
        Block block = state.getBlock();
        if (block == Blocks.LAVA_CAULDRON) return true;
        if (block == Blocks.WATER_CAULDRON) {
            return state.hasProperty(LayeredCauldronBlock.LEVEL)
                && state.getValue(LayeredCauldronBlock.LEVEL) > 0;
        }
        return false;
    }

    public static Fluid getFluidType(BlockState state) {
        if (state == null) return Fluids.EMPTY;
        Block block = state.getBlock();
        if (block == Blocks.LAVA_CAULDRON) return Fluids.LAVA;
        if (block == Blocks.WATER_CAULDRON) return Fluids.WATER;
        return Fluids.EMPTY;
    }

    /**
     * Drain a cauldron into an IC2 {@link Ic2FluidStack}. Maps directly
     * from the Neo path.
     */
    public static Ic2FluidStack drainCauldronIc2(Level world, BlockPos pos, BlockState state, int maxMb, boolean simulate) {
        FluidStack neoStack = drainCauldronNeo(world, pos, state, maxMb, simulate);
        // An empty drain becomes null rather than an empty stack, so callers must check for null.
        if (neoStack.isEmpty()) return null;
        return Ic2FluidStack.create(neoStack.getFluid(), neoStack.getAmount());
    }

    public static FluidStack drainCauldronNeo(Level world, BlockPos pos, BlockState state, int maxMb, boolean simulate) {
        // A null argument or a capacity of zero or less gives an empty stack without touching the
        // world.
        if (world == null || pos == null || state == null || maxMb <= 0)
            return FluidStack.EMPTY;

        Block block = state.getBlock();

        if (block == Blocks.LAVA_CAULDRON) {
            // Lava cannot be split, so a capacity under 1000 mB takes nothing.
            if (maxMb < 1000) return FluidStack.EMPTY;
            if (!simulate) {
                // UPDATE_ALL updates neighbours and sends the change to clients.
                world.setBlock(pos, Blocks.CAULDRON.defaultBlockState(), Block.UPDATE_ALL);
                world.playSound(null, pos, SoundEvents.BUCKET_FILL_LAVA, SoundSource.BLOCKS, 1.0f, 1.0f);
            }
            return new FluidStack(Fluids.LAVA, 1000);
        }

        if (block == Blocks.WATER_CAULDRON) {
            if (!state.hasProperty(LayeredCauldronBlock.LEVEL)) return FluidStack.EMPTY;
            int level = state.getValue(LayeredCauldronBlock.LEVEL);
            if (level <= 0) return FluidStack.EMPTY;

            // A full cauldron drains whole as 1000 mB rather than 3 × 333 = 999, but only if the
            // caller can hold 1000.
            if (level == 3 && maxMb >= 1000) {
                if (!simulate) {
                    world.setBlock(pos, Blocks.CAULDRON.defaultBlockState(), Block.UPDATE_ALL);
                    world.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0f, 1.0f);
                }
                return new FluidStack(Fluids.WATER, 1000);
            }

            // Otherwise one level is taken for 333 mB: a level 3 cauldron with maxMb 500 drops to
            // level 2.
            if (maxMb >= 333) {
                if (!simulate) {
                    // The last level turns the block into a plain empty cauldron instead of
                    // setting the level to 0.
                    if (level <= 1) {
                        world.setBlock(pos, Blocks.CAULDRON.defaultBlockState(), Block.UPDATE_ALL);
                    } else {
                        world.setBlock(pos, state.setValue(LayeredCauldronBlock.LEVEL, level - 1), Block.UPDATE_ALL);
                    }
                    world.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.BLOCKS, 1.0f, 1.0f);
                }
                return new FluidStack(Fluids.WATER, 333);
            }
        }

        // This is reached for non-fluid cauldrons and for water when maxMb is below 333.
        return FluidStack.EMPTY;
    }
}
