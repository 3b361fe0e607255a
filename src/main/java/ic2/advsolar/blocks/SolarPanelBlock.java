/*
 * Block for panel-type machines. The constructor hands the block-entity factory to the energy
 * block base and builds a codec that recreates this class with the same factory. On a server-side
 * right-click without an item, it opens the block entity's menu if that entity is a MenuProvider.
 * It also writes the block position into the open packet.
 */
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
 * Block of the solar panels and the quantum generator, and base of the molecular transformer's:
 * its block entity comes from the factory, ticks on the server and opens its menu on right-click.
 */
public class SolarPanelBlock extends AddonEnergyBlock {
    private final MapCodec<SolarPanelBlock> codec;

    public SolarPanelBlock(Properties properties, BiFunction<BlockPos, BlockState, ? extends BlockEntity> factory) {
        super(properties, factory);
        this.codec = simpleCodec(blockProperties -> new SolarPanelBlock(blockProperties, this.factory));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return this.codec;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The menu types come from IMenuTypeExtension.create, so the open call must write extra data.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof MenuProvider provider) {
            // The client reads this buffer when it builds its copy of the menu.
            player.openMenu(provider, buf -> buf.writeBlockPos(pos));
        }
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server, so the arm swings
        // and the click is not passed on to anything else.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
