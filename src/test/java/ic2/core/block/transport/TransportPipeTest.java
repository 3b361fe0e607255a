/*
 * Checks the transport pipes end to end in the shared launcher level: registration, shape,
 * capabilities, pump covers, fluid and item flow, cauldron draining, saving, drops and tooltips.
 * The helpers act through one ServerPlayer, so blocks are placed and covers clicked on as in play.
 * Each test builds at its own x position along z = 512, so one test's blocks do not neighbour
 * another's. Flow is checked after launcher.tick, and the expected amounts come from per-tick
 * rates such as 512 mB/t for an HV cover and 120 mB/t for bronze pipe.
 */
package ic2.core.block.transport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.core.ref.Ic2BlockEntities;
import ic2.core.util.RotationUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import org.junit.jupiter.api.Test;

class TransportPipeTest {
    private final Launcher launcher = Launcher.get();
    private final ServerLevel level = launcher.level;
    /**
     * One player places every block and makes every click; its held item is replaced on each
     * click.
     */
    private final ServerPlayer player = new ServerPlayer(level);

    private static <T> T ic2(net.minecraft.core.Registry<T> registry, String name) {
        // Resolves ic2:name in whichever registry is passed.
        return registry.get(ResourceLocation.fromNamespaceAndPath("ic2", name));
    }

    /** Places the block as a player would and returns its block entity. */
    @SuppressWarnings("unchecked")
    private <T> T place(BlockPos pos, Block block) {
        // The state comes from getStateForPlacement with the player's context, so the pipe's
        // connections are worked out as in normal placement.
        player.gameMode.placeBlock(pos, block.getStateForPlacement(new BlockPlaceContext(player, pos)));
        // The unchecked cast takes the caller's expected type; a wrong type fails with
        // ClassCastException where the result is assigned.
        return (T) level.getBlockEntity(pos);
    }

    private TransportPipeBlockEntity pipe(BlockPos pos, String name) {
        return place(pos, ic2(BuiltInRegistries.BLOCK, name));
    }

    /** The player clicks the block's face at the offsets inside it, holding the stack. */
    private InteractionResult click(ItemStack stack, BlockPos pos, Direction face, double x, double y, double z) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Offsets are added to the block's corner, so 0 to 1 spans the block, and 1.0 on x is its
        // east edge.
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.getX() + x, pos.getY() + y, pos.getZ() + z), face, pos, false);
        return player.gameMode.useItemOn(player, level, stack, InteractionHand.MAIN_HAND, hit);
    }

    private static ItemStack cover(String tier, int count) {
        // Cover item ids follow pump_tier, so "hv" gives ic2:pump_hv.
        return new ItemStack(ic2(BuiltInRegistries.ITEM, "pump_" + tier), count);
    }

    private static boolean connected(BlockState state, Direction side) {
        // Reads the pipe block's boolean connection property for that side from the block state.
        return state.getValue(PipeBlock.PROPERTY_BY_DIRECTION.get(side));
    }

    private static FluidStack water(int mb) {
        return new FluidStack(Fluids.WATER, mb);
    }

    @Test
    void startRegistersEveryPipeItsItemTheCoversAndTheBlockEntityType() {
        // Every type and size pair must have a block and a block item of the same name.
        for (PipeType type : PipeType.VALUES) {
            for (PipeSize size : PipeSize.VALUES) {
                TransportPipeBlock block = assertInstanceOf(TransportPipeBlock.class, ic2(BuiltInRegistries.BLOCK, type.getName(size)));
                assertSame(type, block.type);
                assertSame(size, block.size);
                ItemTransportPipe item = assertInstanceOf(ItemTransportPipe.class, ic2(BuiltInRegistries.ITEM, type.getName(size)));
                assertSame(block, item.getBlock());
                // One block entity type must accept every pipe block.
                assertTrue(Ic2BlockEntities.TRANSPORT_PIPE.isValid(block.defaultBlockState()));
            }
        }
        for (PumpCoverTier tier : PumpCoverTier.VALUES) {
            assertSame(tier, assertInstanceOf(ItemPumpCover.class, ic2(BuiltInRegistries.ITEM, tier.getName())).tier);
        }
        assertSame(Ic2BlockEntities.TRANSPORT_PIPE, ic2(BuiltInRegistries.BLOCK_ENTITY_TYPE, "transport_pipe"));

        // The shape is the centre cube of the size's thickness: 4 pixels for tiny, 10 for large.
        BlockPos pos = new BlockPos(0, 64, 512);
        TransportPipeBlockEntity pipe = pipe(pos, "bronze_pipe_tiny");
        // A tiny pipe is 4 pixels thick, so its centre cube runs from (16 - 4) / 2 = 6 pixels to
        // 10 pixels.
        assertEquals(6 / 16.0, level.getBlockState(pos).getShape(level, pos).min(Direction.Axis.X), 1e-6);
        assertEquals(10 / 16.0, level.getBlockState(pos).getShape(level, pos).max(Direction.Axis.Y), 1e-6);
        // With no side given, the block's fluid capability is the pipe's own tank instance.
        assertSame(pipe.getFluidTank(), level.getCapability(Capabilities.FluidHandler.BLOCK, pos, null));
        pipe.setContents(new ItemStack(Items.STONE));
        // The pipe's item contents appear as slot 0 of its item handler.
        assertSame(Items.STONE, level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null).getStackInSlot(0).getItem());
    }

    @Test
    void pumpCoverPullsByItsTierAndPipesCarryByTheirTypeToTheFarTank() {
        BlockPos start = new BlockPos(32, 64, 512);
        // The layout is source tank, three medium bronze pipes, then the sink tank four blocks
        // east.
        PipeTestMod.Tank source = place(start, PipeTestMod.TANK.get());
        source.tank.fill(water(10000), FluidAction.EXECUTE);
        PipeTestMod.Tank sink = place(start.relative(Direction.EAST, 4), PipeTestMod.TANK.get());
        TransportPipeBlockEntity first = pipe(start.east(), "bronze_pipe_medium");
        pipe(start.relative(Direction.EAST, 2), "bronze_pipe_medium");
        pipe(start.relative(Direction.EAST, 3), "bronze_pipe_medium");

        // A click on the first pipe's west face (x = 0.25 on a medium pipe), off its centre, covers that face.
        ItemStack held = cover("hv", 2);
        // Installing the cover uses up one item of the held stack: 2 becomes 1.
        assertEquals(InteractionResult.SUCCESS, click(held, start.east(), Direction.WEST, 0.25, 0.6, 0.4));
        assertTrue(first.hasCover(Direction.WEST));
        assertEquals(1, held.getCount());
        // An occupied face refuses a second cover and the item stays.
        assertEquals(InteractionResult.PASS, click(held, start.east(), Direction.WEST, 0.0, 0.5, 0.5));
        assertEquals(1, held.getCount());

        BlockState middle = level.getBlockState(start.relative(Direction.EAST, 2));
        assertTrue(connected(middle, Direction.WEST) && connected(middle, Direction.EAST));
        // The middle pipe connects only toward neighbouring pipes, not to the empty face above.
        assertFalse(connected(middle, Direction.UP), "a face without a neighbour stays unconnected");
        assertFalse(first.isConnected(Direction.NORTH));
        // The last pipe connects east to the sink tank through its fluid capability.
        assertTrue(connected(level.getBlockState(start.relative(Direction.EAST, 3)), Direction.EAST));

        launcher.tick(5);
        // HV pumps 512 mB/t; bronze carries 2400 / 20 = 120 mB/t.
        assertEquals(10000 - 5 * 512, source.tank.getFluidAmount());
        assertEquals(5 * 120, sink.tank.getFluidAmount());
        // The first pipe holds what the cover pulled beyond what the bronze line passed on: 5 *
        // 392 = 1960 mB.
        assertEquals(5 * (512 - 120), first.getCurrentInnerCapacity());
    }

    @Test
    void coveredPipeMovesItemsFromChestToChestNoMoreThanItsStackLimitAtATime() {
        BlockPos start = new BlockPos(64, 64, 512);
        // The source chest is at start, the pipe is one block east and the target chest is two
        // blocks east.
        PipeTestMod.Chest from = place(start, PipeTestMod.CHEST.get());
        from.items.setStackInSlot(0, new ItemStack(Items.STONE, 64));
        PipeTestMod.Chest to = place(start.relative(Direction.EAST, 2), PipeTestMod.CHEST.get());
        TransportPipeBlockEntity pipe = pipe(start.east(), "bronze_pipe_small");

        // Clicking the chest's face toward the pipe covers the pipe's face toward the chest.
        click(cover("lv", 1), start, Direction.EAST, 1.0, 0.5, 0.5);
        assertTrue(pipe.hasCover(Direction.WEST));

        launcher.tick(1);
        // One tick moves 4 stone, taking the source from 64 down to 60.
        assertEquals(4, to.items.getStackInSlot(0).getCount());
        assertEquals(60, from.items.getStackInSlot(0).getCount());
        launcher.tick(2);
        // Three ticks give 3 * 4 = 12, and the pipe is empty afterwards, so items pass through
        // within the tick they are pulled.
        assertEquals(12, to.items.getStackInSlot(0).getCount());
        assertTrue(pipe.getContents().isEmpty());
    }

    @Test
    void pumpCoverDrainsACauldronByLevelsAndLavaOnlyAsAWhole1000() {
        BlockPos pos = new BlockPos(96, 64, 512);
        TransportPipeBlockEntity pipe = pipe(pos, "bronze_pipe_tiny");
        BlockPos cauldron = pos.relative(Direction.WEST);
        // A level-2 water cauldron sits west of the tiny pipe.
        level.setBlockAndUpdate(cauldron, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 2));
        click(cover("lv", 1), cauldron, Direction.EAST, 1.0, 0.5, 0.5);
        assertTrue(pipe.hasCover(Direction.WEST));

        launcher.tick(1);
        // Each level drains as 333 mB, so one tick leaves the cauldron at level 1.
        assertEquals(333, pipe.getCurrentInnerCapacity());
        assertEquals(1, level.getBlockState(cauldron).getValue(LayeredCauldronBlock.LEVEL));
        launcher.tick(1);
        assertEquals(666, pipe.getCurrentInnerCapacity());
        // Draining the last level turns the block back into an empty cauldron, with 666 mB in the
        // pipe.
        assertSame(Blocks.CAULDRON, level.getBlockState(cauldron).getBlock());

        // With 334 mB free a full cauldron gives one level, then nothing fits.
        level.setBlockAndUpdate(cauldron, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3));
        launcher.tick(2);
        // 666 + 333 = 999; the next 333 mB level does not fit into the 1 mB left, so the cauldron
        // stops at level 2.
        assertEquals(999, pipe.getCurrentInnerCapacity());
        assertEquals(2, level.getBlockState(cauldron).getValue(LayeredCauldronBlock.LEVEL));

        // An uncovered face drains lava too, but only with 1000 mB free: not into 1 mB of lava.
        pipe.getFluidTank().drain(999, FluidAction.EXECUTE);
        pipe.getFluidTank().fill(new FluidStack(Fluids.LAVA, 1), FluidAction.EXECUTE);
        level.setBlockAndUpdate(pos.relative(Direction.NORTH), Blocks.LAVA_CAULDRON.defaultBlockState());
        BlockPos other = pos.relative(Direction.EAST, 2);
        level.setBlockAndUpdate(other.relative(Direction.NORTH), Blocks.LAVA_CAULDRON.defaultBlockState());
        TransportPipeBlockEntity empty = pipe(other, "bronze_pipe_tiny");
        launcher.tick(1);
        // The pipe holding 1 mB of lava lacks 1000 mB of free space, so its lava cauldron stays
        // full.
        assertSame(Blocks.LAVA_CAULDRON, level.getBlockState(pos.relative(Direction.NORTH)).getBlock());
        // The empty pipe at other has no cover, yet it takes a whole 1000 mB from its lava
        // cauldron.
        assertEquals(1000, empty.getCurrentInnerCapacity());
        assertSame(Blocks.CAULDRON, level.getBlockState(other.relative(Direction.NORTH)).getBlock());
    }

    @Test
    void chunkSavingKeepsFluidItemCoversAndConnectionsAndBreakingDropsCoversAndItems() {
        BlockPos pos = new BlockPos(128, 64, 512);
        TransportPipeBlockEntity pipe = pipe(pos, "steel_pipe_medium");
        pipe(pos.east(), "steel_pipe_medium");
        // In creative mode, installing a cover does not use up the held item.
        player.getAbilities().instabuild = true;
        ItemStack held = cover("mv", 1);
        // Hit z 0.0 is the block's north edge, so the north face gets the cover.
        click(held, pos, Direction.NORTH, 0.5, 0.5, 0.0);
        assertEquals(1, held.getCount(), "a creative player keeps the cover");
        pipe.getFluidTank().fill(water(500), FluidAction.EXECUTE);
        pipe.setContents(new ItemStack(Items.STONE, 3));
        // The east neighbour's state also drops its west connection, so flipping a connection
        // updates both pipes.
        pipe.flipConnection(Direction.EAST);
        assertFalse(connected(level.getBlockState(pos.east()), Direction.WEST));

        // Unloading and reloading the chunk forces a save and load, which gives a new block entity
        // instance.
        level.unloadChunk(new ChunkPos(pos));
        level.loadChunk(new ChunkPos(pos));
        TransportPipeBlockEntity loaded = (TransportPipeBlockEntity) level.getBlockEntity(pos);
        assertNotSame(pipe, loaded);
        assertEquals(500, loaded.getCurrentInnerCapacity());
        assertEquals(3, loaded.getContents().getCount());
        assertSame(ic2(BuiltInRegistries.ITEM, "pump_mv"), loaded.getCover(Direction.NORTH).getItem());
        assertFalse(loaded.isConnected(Direction.EAST));
        // North has no neighbour but keeps its connection, which comes from its cover.
        assertTrue(loaded.isConnected(Direction.NORTH));
        // The client gets the same data as the save.
        assertEquals(loaded.saveWithoutMetadata(level.registryAccess()), ((ClientboundBlockEntityDataPacket) loaded.getUpdatePacket()).getTag());

        // Breaking the pipe drops its item contents and then its cover, in the order asserted
        // below.
        player.gameMode.destroyBlock(pos);
        List<String> drops = new ArrayList<>();
        for (Entity entity : level.getAllEntities()) {
            // Only item entities at the pipe's position count, each as its count and item id.
            if (entity instanceof ItemEntity item && entity.blockPosition().equals(pos)) drops.add(item.getItem().toString());
        }
        assertEquals(List.of("3 minecraft:stone", "1 ic2:pump_mv"), drops);
    }

    @Test
    void tooltipsShowTheRatesCapacityAndStackSize() {
        // Large steel pipe: 240 mB/t transfer rate, 9600 mB capacity and a stack limit of 64.
        assertEquals(List.of("Large Steel Pipe", "Transfer rate: 240 mB/t", "Capacity: 9600 mB", "Max stack: 64 items",
                "Use a wrench to connect or disconnect a side"), lines(new ItemStack(ic2(BuiltInRegistries.ITEM, "steel_pipe_large"))));
        // The tooltip capacity is not raised to the tank's 1000 mB floor.
        assertEquals("Capacity: 400 mB", lines(new ItemStack(ic2(BuiltInRegistries.ITEM, "bronze_pipe_tiny"))).get(2));
        // 2048 mB/t * 20 ticks = 40960 mB/s.
        assertEquals(List.of("EV Pump Cover", "Pumps 2048 mB/t", "(40960 mB/s)"), lines(cover("ev", 1)));
    }

    private static List<String> lines(ItemStack stack) {
        // Tooltips are read with no player, the empty context and the normal flag.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void hitPointAimsAtTheNearestFaceAndTheClickedFaceOnATie() {
        // At y 0.75 the top edge is 0.25 away and the other edges 0.5, so the clicked face UP is
        // kept.
        assertEquals(Direction.UP, RotationUtil.rotateByHit(Direction.UP, 0.5F, 0.75F, 0.5F));
        // x 0.9 is 0.1 from the east edge, the nearest one, so EAST is chosen.
        assertEquals(Direction.EAST, RotationUtil.rotateByHit(Direction.UP, 0.9F, 0.75F, 0.5F));
        // z 0.05 is nearest the north edge, so NORTH is chosen over the clicked SOUTH face.
        assertEquals(Direction.NORTH, RotationUtil.rotateByHit(Direction.SOUTH, 0.5F, 0.5F, 0.05F));
        // Top and south are both 0.25 away; on a tie the clicked face SOUTH wins.
        assertEquals(Direction.SOUTH, RotationUtil.rotateByHit(Direction.SOUTH, 0.5F, 0.75F, 0.75F));
    }

    @Test
    void aDisconnectedFaceOffersNoHandlerAndCarriesNothingUntilACoverReconnectsIt() {
        BlockPos pos = new BlockPos(160, 64, 512);
        TransportPipeBlockEntity pipe = pipe(pos, "bronze_pipe_large");
        PipeTestMod.Tank sink = place(pos.east(), PipeTestMod.TANK.get());
        pipe.getFluidTank().fill(water(1000), FluidAction.EXECUTE);
        pipe.flipConnection(Direction.EAST);
        // A disconnected face offers no fluid handler to that side.
        assertNull(level.getCapability(Capabilities.FluidHandler.BLOCK, pos, Direction.EAST));
        assertFalse(connected(level.getBlockState(pos), Direction.EAST));
        // A simulated insert through the disconnected face accepts nothing.
        assertEquals(0, pipe.putItems(new ItemStack(Items.STONE), Direction.EAST, true));
        launcher.tick(1);
        assertEquals(0, sink.tank.getFluidAmount());

        // Installing a cover reports success and reconnects the face.
        assertTrue(pipe.installCover(Direction.EAST, cover("lv", 1)));
        assertTrue(connected(level.getBlockState(pos), Direction.EAST));
        assertSame(pipe.getFluidTank(), level.getCapability(Capabilities.FluidHandler.BLOCK, pos, Direction.EAST));
        pipe.removeCover(Direction.EAST);
        launcher.tick(1);
        // Once the cover is removed, the face stays connected and a large bronze pipe moves 120 mB
        // in one tick, the same rate as the medium bronze pipe above.
        assertEquals(120, sink.tank.getFluidAmount());
    }
}
