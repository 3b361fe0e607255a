/*
 * An item that puts a pump cover on one face of a transport pipe when used on the pipe or on a
 * block next to it. It finds the pipe and the face, then gives the pipe's block entity a
 * single-item copy of the held stack. On the server, if the pipe accepts the cover, one item is
 * used up (not in creative) and a sound plays. The tooltip shows the tier's rates.
 */
package ic2.core.block.transport;

import ic2.core.util.Ic2Tooltip;
import ic2.core.util.RotationUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class ItemPumpCover extends Item {
    /**
     * Only used here to fill the tooltip's per-tick and per-second rate lines.
     */
    public final PumpCoverTier tier;

    public ItemPumpCover(PumpCoverTier tier, Item.Properties properties) {
        super(properties);
        this.tier = tier;
    }

    @Override
    public @NotNull InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos clickedPos = context.getClickedPos();
        BlockState state = level.getBlockState(clickedPos);
        Player player = context.getPlayer();
        ItemStack hand = context.getItemInHand();

        BlockPos targetPipePos = null;
        Direction targetFace = null;

        // A click on the pipe itself picks the face from the clicked face plus the hit point
        // relative to the block's corner (each offset runs 0 to 1), passed through
        // RotationUtil.rotateByHit.
        if (state.getBlock() instanceof TransportPipeBlock) {
            targetPipePos = clickedPos;
            targetFace = RotationUtil.rotateByHit(
                context.getClickedFace(),
                (float) (context.getClickLocation().x - clickedPos.getX()),
                (float) (context.getClickLocation().y - clickedPos.getY()),
                (float) (context.getClickLocation().z - clickedPos.getZ())
            );
        } else {
            // A click on any other block looks at the neighbour across the clicked face. The cover
            // goes on that pipe's face pointing back at the clicked block. For example, clicking
            // the top of a block under a pipe gives the pipe above and face DOWN.
            BlockPos adjacentPos = clickedPos.relative(context.getClickedFace());
            if (level.getBlockState(adjacentPos).getBlock() instanceof TransportPipeBlock) {
                targetPipePos = adjacentPos;
                targetFace = context.getClickedFace().getOpposite();
            }
        }

        // With no pipe found, the item falls back to the default behaviour.
        if (targetPipePos == null || targetFace == null) {
            return super.useOn(context);
        }

        BlockEntity be = level.getBlockEntity(targetPipePos);
        if (be instanceof TransportPipeBlockEntity pipe) {
            // The client reports success without touching the pipe, so only the server changes
            // state.
            if (level.isClientSide) return InteractionResult.SUCCESS;
            // The pipe gets its own one-item copy rather than the held stack. If installCover
            // returns false, nothing is used up and control falls through to the default result.
            if (pipe.installCover(targetFace, hand.copyWithCount(1))) {
                // A use with no player still consumes the item. Only a creative player keeps it.
                if (player == null || !player.getAbilities().instabuild) {
                    hand.shrink(1);
                }
                level.playSound(null, targetPipePos, SoundEvents.ANVIL_USE,
                    SoundSource.BLOCKS, 0.5f, 1.5f);
                return InteractionResult.SUCCESS;
            }
        }
        return super.useOn(context);
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, TooltipContext context,
                                 @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        Ic2Tooltip.add(tooltip, Component.translatable("tooltip.ic2.cover.pump.rate",
            tier.ratePerTick));
        Ic2Tooltip.add(tooltip, Component.translatable("tooltip.ic2.cover.pump.rate_sec",
            tier.ratePerSec));
    }

}
