/*
 * Holds the wrench's block actions as static helpers. trySetFacingFromHit turns an IWrenchAble
 * block, tryRemoveWithWrench takes one out with its wrench drops, and onWrenchUse handles
 * transport pipes. The turning and removing helpers both start from IWrenchAble, so a block
 * answers the wrench only through that interface or through a pipe entity.
 */
package ic2.core.item.tool;

import ic2.api.tile.IWrenchAble;
import ic2.core.block.transport.TransportPipeBlockEntity;
import ic2.core.util.RotationUtil;
import ic2.core.util.StackUtil;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * What IC2's wrench does to blocks: turning and removing IWrenchAble blocks, and its action on other
 * IC2 blocks.
 */
public final class ItemToolWrench {
    private ItemToolWrench() {
    }

    public static boolean isWrenchTarget(BlockState state) {
        return state.getBlock() instanceof IWrenchAble;
    }

    /**
     * Turns the clicked IWrenchAble block to face the clicked side. A sneaking player is removing,
     * not turning, so nothing turns then. Succeeds only when the facing changed.
     */
    public static InteractionResult trySetFacingFromHit(UseOnContext context, Player player) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // A block that is not IWrenchAble, or a sneaking player, gets PASS, so other handling can
        // still run.
        if (player.isShiftKeyDown() || !(level.getBlockState(pos).getBlock() instanceof IWrenchAble wrenchable)) {
            return InteractionResult.PASS;
        }
        // On success, sidedSuccess gives SUCCESS on the client and CONSUME on the server. A
        // setFacing that leaves the facing unchanged gives PASS.
        return wrenchable.setFacing(level, pos, context.getClickedFace(), player)
                ? InteractionResult.sidedSuccess(level.isClientSide) : InteractionResult.PASS;
    }

    /**
     * Removes an IWrenchAble block that allows it and drops its wrench drops in its place. Returns
     * whether it was removed.
     */
    public static boolean tryRemoveWithWrench(Level level, Player player, BlockPos pos, BlockState state) {
        if (!(state.getBlock() instanceof IWrenchAble wrenchable) || !wrenchable.wrenchCanRemove(level, pos, player)) {
            return false;
        }
        // The drops are gathered before removal, while the block entity still exists to be passed
        // in.
        List<ItemStack> drops = wrenchable.getWrenchDrops(level, pos, state, level.getBlockEntity(pos), player, 0);
        // removeBlock drops no loot of its own, so the wrench list is the only source of items
        // here.
        level.removeBlock(pos, false);
        for (ItemStack drop : drops) {
            StackUtil.dropAsEntity(level, pos, drop);
        }
        return true;
    }

    /**
     * The wrench's action on blocks that are not IWrenchAble: on a transport pipe it flips the
     * connection of the face aimed at, the face nearest where the click landed. Returns -1 when it
     * did nothing, 0 or more when it acted.
     */
    public static int onWrenchUse(Player player, UseOnContext context, boolean sneaking) {
        BlockPos pos = context.getClickedPos();
        // Any block without a transport pipe entity gives -1 and is left unchanged.
        if (!(context.getLevel().getBlockEntity(pos) instanceof TransportPipeBlockEntity pipe)) {
            return -1;
        }
        Vec3 hit = context.getClickLocation();
        // The hit is passed relative to the block's corner. A click at x 10.9, y 64.5, z 3.5 on
        // the block at 10, 64, 3 gives 0.9, 0.5, 0.5.
        pipe.flipConnection(RotationUtil.rotateByHit(context.getClickedFace(),
                (float) (hit.x - pos.getX()), (float) (hit.y - pos.getY()), (float) (hit.z - pos.getZ())));
        return 0;
    }
}
