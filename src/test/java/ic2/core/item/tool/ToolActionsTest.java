/*
 * Checks treetap, wrench and shear helpers against the launcher's live server level. Each test
 * runs with a fresh server player, because JUnit builds a new instance per test method. Every test
 * places its blocks at its own x coordinate so they never collide. Some checks call the static
 * helpers directly. Others go through the player's game mode with a charged GraviTool, so the
 * block change and the energy it costs are checked together.
 */
package ic2.core.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.api.block.TestAddonMod;
import ic2.api.item.ElectricItem;
import ic2.core.block.RubberLogBlock;
import ic2.core.block.transport.TransportPipeBlockEntity;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Util;
import ic2.gravisuite.GraviSuiteMod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.common.IShearable;
import org.junit.jupiter.api.Test;

class ToolActionsTest {
    /**
     * The level comes from the shared launcher, so blocks placed here stay for later tests; the
     * distinct positions below keep them apart.
     */
    private final ServerLevel level = Launcher.get().level;
    private final ServerPlayer player = new ServerPlayer(level);

    @Test
    void treetapTakesResinOnlyFromTheWetSpotOnItsSide() {
        BlockPos pos = new BlockPos(1200, 64, 0);
        BlockState wetEast = Ic2Blocks.RUBBER_LOG.defaultBlockState().setValue(RubberLogBlock.RESIN_SIDE, Direction.EAST);
        level.setBlockAndUpdate(pos, wetEast);
        List<ItemStack> taken = new ArrayList<>();
        // The resin is on the east side, so a click on the north face yields nothing.
        assertFalse(ItemTreetap.attemptExtract(player, level, pos, Direction.NORTH, wetEast, taken, false));
        // The state argument is checked rather than the level's block, so an oak-log state fails
        // even on the wet east face.
        assertFalse(ItemTreetap.attemptExtract(player, level, pos, Direction.EAST, Blocks.OAK_LOG.defaultBlockState(), taken, false));
        // A null player is accepted; the one resin stack is appended to the caller's list instead
        // of being dropped.
        assertTrue(ItemTreetap.attemptExtract(null, level, pos, Direction.EAST, wetEast, taken, false));
        assertEquals(1, taken.size());
        assertEquals(Ic2Items.RESIN, taken.get(0).getItem());
        // The state is read again because extraction wrote a dry state to the level, which leaves
        // the local wetEast stale.
        BlockState dry = level.getBlockState(pos);
        assertFalse(dry.getValue(RubberLogBlock.WET));
        // A dry log gives nothing, so the list stays at the single resin from before.
        assertFalse(ItemTreetap.attemptExtract(player, level, pos, Direction.EAST, dry, taken, false));
        assertEquals(1, taken.size());
    }

    @Test
    void wrenchTurnsOnlyToANewFaceWithoutSneakingRemovesOnlyWrenchablesAndFlipsPipeFaces() {
        BlockPos pos = new BlockPos(1201, 64, 0);
        level.setBlockAndUpdate(pos, TestAddonMod.MACHINE.get().defaultBlockState());
        // A click on the north face, which the test name treats as the face the machine already
        // has, turns nothing and reports PASS.
        assertEquals(InteractionResult.PASS, ItemToolWrench.trySetFacingFromHit(context(pos, Direction.NORTH), player));
        // Sneaking must stop the turn even on a new face, and shift is cleared again before the
        // real turn so later calls are not read as sneaking.
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.PASS, ItemToolWrench.trySetFacingFromHit(context(pos, Direction.SOUTH), player));
        player.setShiftKeyDown(false);
        assertTrue(ItemToolWrench.trySetFacingFromHit(context(pos, Direction.SOUTH), player).consumesAction());
        assertEquals(-1, ItemToolWrench.onWrenchUse(player, context(pos, Direction.UP), false));
        // Stone is not a wrench target, so removal refuses before touching the level.
        assertFalse(ItemToolWrench.isWrenchTarget(Blocks.STONE.defaultBlockState()));
        assertFalse(ItemToolWrench.tryRemoveWithWrench(level, player, pos, Blocks.STONE.defaultBlockState()));

        ItemStack tool = new ItemStack(GraviSuiteMod.GRAVITOOL.get());
        // The tier of Integer.MAX_VALUE and the transfer-limit flag let the whole 250 go in; each
        // wrench action below takes 100 of it.
        ElectricItem.manager.charge(tool, 250, Integer.MAX_VALUE, true, false);
        player.setItemInHand(InteractionHand.MAIN_HAND, tool);
        // A click on a pipe's top next to its east edge aims at the east face, which the wrench disconnects.
        BlockPos pipe = new BlockPos(1202, 64, 0);
        // Two pipes placed side by side connect on their own, which the next assertion relies on.
        level.setBlockAndUpdate(pipe, Ic2Blocks.TRANSPORT_PIPES.get(0).defaultBlockState());
        level.setBlockAndUpdate(pipe.east(), Ic2Blocks.TRANSPORT_PIPES.get(0).defaultBlockState());
        assertTrue(((TransportPipeBlockEntity) level.getBlockEntity(pipe)).isConnected(Direction.EAST));
        // The hit point sits 0.97 along x on the top face, close enough to the east edge to aim at
        // the east side.
        player.gameMode.useItemOn(player, level, tool, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pipe.getX() + 0.97, pipe.getY() + 0.6, pipe.getZ() + 0.5), Direction.UP, pipe, false));
        assertFalse(((TransportPipeBlockEntity) level.getBlockEntity(pipe)).isConnected(Direction.EAST));
        // The disconnect is mirrored on the neighbour, so both pipes lose the shared face.
        assertFalse(((TransportPipeBlockEntity) level.getBlockEntity(pipe.east())).isConnected(Direction.WEST));
        // 250 − 100 = 150 for the one pipe action.
        assertEquals(150, ElectricItem.manager.getCharge(tool));

        // In wrench mode a left click takes a wrenchable block off instead of breaking it.
        assertFalse(player.gameMode.handleBlockBreakAction(pos, Direction.UP));
        assertTrue(level.getBlockState(pos).isAir());
        // The removal costs another 100, so 150 − 100 = 50.
        assertEquals(50, ElectricItem.manager.getCharge(tool));
    }

    @Test
    void shearsTakeLeavesWoolCobwebVinesAndShearableBlocks() {
        for (Block block : List.of(Blocks.OAK_LEAVES, Blocks.WHITE_WOOL, Blocks.COBWEB, Blocks.VINE, new ShearableBlock())) {
            // The block's string is the failure message, so a failing case names its block.
            assertTrue(Util.canShear(block.defaultBlockState()), block.toString());
        }
        assertFalse(Util.canShear(Blocks.STONE.defaultBlockState()));
        assertFalse(Util.canShear(Blocks.OAK_LOG.defaultBlockState()));
    }

    /**
     * The hit vector is the block's minimum corner; only the position and face matter to the
     * helpers used with it.
     */
    private UseOnContext context(BlockPos pos, Direction face) {
        return new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(new Vec3(pos.getX(), pos.getY(), pos.getZ()), face, pos, false));
    }

    /**
     * It overrides nothing from IShearable, so canShear must accept the block from the interface
     * alone.
     */
    private static final class ShearableBlock extends Block implements IShearable {
        ShearableBlock() {
            super(BlockBehaviour.Properties.of());
        }
    }
}
