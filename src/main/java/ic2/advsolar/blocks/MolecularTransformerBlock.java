package ic2.advsolar.blocks;

import com.mojang.serialization.MapCodec;

import ic2.api.block.AddonEnergyBlock;

import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Block of the molecular transformer: its block entity does the crafting on the server tick and
 * opens its menu on right-click.
 */
public class MolecularTransformerBlock extends AddonEnergyBlock {
    private final MapCodec<MolecularTransformerBlock> codec;

    public MolecularTransformerBlock(Properties properties, BiFunction<BlockPos, BlockState, ? extends BlockEntity> factory) {
        super(properties, factory);
        this.codec = simpleCodec(blockProperties -> new MolecularTransformerBlock(blockProperties, this.factory));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return this.codec;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof MenuProvider provider) {
            player.openMenu(provider, buf -> buf.writeBlockPos(pos));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
