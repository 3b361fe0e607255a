/*
 * Block of the molecular transformer, built on the panel block so it keeps that block's
 * block-entity factory and right-click menu opening. It replaces only the codec, so that decoding
 * builds this subclass and not a plain panel block.
 */
package ic2.advsolar.blocks;

import com.mojang.serialization.MapCodec;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block of the molecular transformer: its block entity does the crafting on the server tick and,
 * as with the panels, opens its menu on right-click.
 */
public class MolecularTransformerBlock extends SolarPanelBlock {
    private final MapCodec<MolecularTransformerBlock> codec;

    public MolecularTransformerBlock(Properties properties, BiFunction<BlockPos, BlockState, ? extends BlockEntity> factory) {
        super(properties, factory);
        // The codec reuses the factory held by this block, so every block it decodes makes the
        // same kind of block entity.
        this.codec = simpleCodec(blockProperties -> new MolecularTransformerBlock(blockProperties, this.factory));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return this.codec;
    }
}
