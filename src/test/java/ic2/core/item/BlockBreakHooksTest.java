/*
 * Checks how an item implementing BlockBreakableItem takes part when a player breaks a block
 * through the game mode's break handler. The first test uses the demo drill, which needs charge to
 * break stone, pays per block and cannot break bedrock. The second uses RecordingItem to log each
 * hook call. It shows that onBlockStartBreak runs first and that only a PASS result lets the break
 * go on to the before and after hooks.
 */
package ic2.core.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.api.item.BlockBreakableItem;
import ic2.api.item.ElectricItem;
import ic2.api.registry.DemoAddon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class BlockBreakHooksTest {
    @Test
    void miningToolPaysPerBlockAndLeavesBedrock() {
        ServerLevel level = Launcher.get().level;
        ServerPlayer player = new ServerPlayer(level);
        ItemStack drill = new ItemStack(DemoAddon.DRILL.get());
        player.setItemInHand(InteractionHand.MAIN_HAND, drill);
        BlockPos stone = new BlockPos(100, 64, 0);
        BlockPos bedrock = new BlockPos(101, 64, 0);
        level.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(bedrock, Blocks.BEDROCK.defaultBlockState());

        // The uncharged drill cannot pay, so the break is refused and the stone stays.
        assertFalse(player.gameMode.handleBlockBreakAction(stone, Direction.UP));
        assertSame(Blocks.STONE, level.getBlockState(stone).getBlock());

        // Charges 80 EU at tier 1 with the transfer limit kept and no simulation.
        ElectricItem.manager.charge(drill, 80, 1, false, false);
        assertTrue(player.gameMode.handleBlockBreakAction(stone, Direction.UP));
        assertTrue(level.getBlockState(stone).isAir());
        // 80 minus 30 left means breaking one stone block cost 50.
        assertEquals(30, ElectricItem.manager.getCharge(drill));

        // The start hook refuses bedrock on its own, before any energy is taken.
        assertEquals(InteractionResult.FAIL, DemoAddon.DRILL.get().onBlockStartBreak(player, level, InteractionHand.MAIN_HAND, bedrock, Direction.UP));
        assertFalse(player.gameMode.handleBlockBreakAction(bedrock, Direction.UP));
        assertSame(Blocks.BEDROCK, level.getBlockState(bedrock).getBlock());
        // The charge is still 30, so a refused break costs nothing.
        assertEquals(30, ElectricItem.manager.getCharge(drill));
    }

    @Test
    void hooksRunInOrderAndOnlyPassLetsTheBreakStart() {
        ServerLevel level = Launcher.get().level;
        ServerPlayer player = new ServerPlayer(level);
        RecordingItem item = new RecordingItem();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        BlockPos pos = new BlockPos(102, 64, 0);
        level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());

        // SUCCESS is not PASS, so the break stops after the start hook and the block stays.
        item.startResult = InteractionResult.SUCCESS;
        assertFalse(player.gameMode.handleBlockBreakAction(pos, Direction.UP));
        assertEquals(List.of("start"), item.calls);

        item.startResult = InteractionResult.PASS;
        assertTrue(player.gameMode.handleBlockBreakAction(pos, Direction.UP));
        // The before hook still sees stone and the after hook sees air, so they run on each side
        // of the removal.
        assertEquals(List.of("start", "start", "before stone", "after air"), item.calls);
    }

    /**
     * Logs each hook in the order the break handler calls it, and tags before and after with what
     * the position holds at that moment.
     */
    private static final class RecordingItem extends Item implements BlockBreakableItem {
        private final List<String> calls = new ArrayList<>();
        /**
         * Set by the test before each break attempt; onBlockStartBreak returns it unchanged.
         */
        private InteractionResult startResult;

        RecordingItem() {
            super(new Item.Properties());
        }

        @Override
        public InteractionResult onBlockStartBreak(Player player, Level level, InteractionHand hand, BlockPos pos, Direction side) {
            calls.add("start");
            return startResult;
        }

        @Override
        public boolean beforeBlockBreak(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
            calls.add("before " + (level.getBlockState(pos).isAir() ? "air" : "stone"));
            // Always lets the removal go ahead, so only the start result decides the outcome.
            return true;
        }

        @Override
        public void afterBlockBreak(Level level, Player player, BlockPos pos, BlockState state, BlockEntity blockEntity) {
            calls.add("after " + (level.getBlockState(pos).isAir() ? "air" : "stone"));
        }
    }
}
