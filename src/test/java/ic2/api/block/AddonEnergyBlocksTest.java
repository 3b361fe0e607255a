/*
 * Exercises the add-on energy blocks of TestAddonMod in the one server level that Launcher
 * provides, advancing the game with launcher.tick. The tests cover generator filling and saving,
 * generator-to-machine flow through cables, machine processing, wrench turning and drops, per-tick
 * transfer limits, and clamping of loaded values. Each test works at its own x coordinate (0, 32,
 * 64, 96, 128), well apart from the others, so blocks from one test never sit next to another's.
 */
package ic2.api.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.api.block.TestAddonMod.Generator;
import ic2.api.block.TestAddonMod.Machine;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class AddonEnergyBlocksTest {
    private final Launcher launcher = Launcher.get();
    private final ServerLevel level = launcher.level;

    @Test
    void generatorFillsByItsRateUntilFullAndKeepsItsStateThroughSaving() {
        BlockPos pos = new BlockPos(0, 64, 0);
        Generator generator = TestAddonMod.place(level, pos, TestAddonMod.GENERATOR.get());
        // With fuel, each tick adds 10 EU, so 3 ticks give 3 × 10 = 30 EU.
        generator.fuel = 100;
        launcher.tick(3);
        assertEquals(30.0D, generator.getStoredEu());
        assertTrue(generator.isGenerating());

        // Unloading and reloading the chunk saves the block entity and builds a new one from the
        // saved data, so the asserts below check what survives saving.
        level.unloadChunk(new ChunkPos(pos));
        level.loadChunk(new ChunkPos(pos));
        Generator loaded = (Generator) level.getBlockEntity(pos);
        assertNotSame(generator, loaded);
        assertEquals(30.0D, loaded.getStoredEu());
        assertTrue(loaded.isGenerating());

        // Fuel is a plain field on the new instance, so it is set again here. From 30 EU, 7 ticks
        // of 10 EU reach the 100 EU cap and burn 7 fuel, leaving 93. The last 3 ticks find it
        // full, so no fuel is burnt and it stops generating.
        loaded.fuel = 100;
        launcher.tick(10);
        assertEquals(100.0D, loaded.getStoredEu());
        assertFalse(loaded.isGenerating());
        assertEquals(93, loaded.fuel, "no fuel is burnt while full");
    }

    @Test
    void generatorFeedsMachineThroughCablesLessTheirLossUntilACableBreaks() {
        BlockPos pos = new BlockPos(32, 64, 0);
        Generator generator = TestAddonMod.place(level, pos, TestAddonMod.GENERATOR.get());
        TestAddonMod.place(level, pos.east(), TestAddonMod.CABLE.get());
        TestAddonMod.place(level, pos.relative(Direction.EAST, 2), TestAddonMod.CABLE.get());
        Machine machine = TestAddonMod.place(level, pos.relative(Direction.EAST, 3), TestAddonMod.MACHINE.get());
        generator.fuel = 1000;
        launcher.tick(20);
        // 10 EU made per tick, 8 EU/t out; the machine takes 5 EU/t, each cable loses 0.5 EU.
        assertEquals(100.0D, machine.getStoredEu());
        // Energy balance: the 200 EU made equals the generator's store plus the machine's 100 plus
        // the 20 ticks × 2 cables × 0.5 EU lost. The generator is therefore left holding 80 EU.
        assertEquals(machine.getStoredEu(), 20 * 10.0D - generator.getStoredEu() - 20 * 2 * 0.5D);

        // Breaking the first cable cuts the only path. The machine has no input, so it spends
        // nothing and must stay at exactly 100.
        new ServerPlayer(level).gameMode.destroyBlock(pos.east());
        launcher.tick(5);
        assertEquals(100.0D, machine.getStoredEu());
    }

    @Test
    void machineProcessesAfterPoweredTicksResetsWithoutInputAndPausesWithoutEnergy() {
        Machine machine = TestAddonMod.place(level, new BlockPos(64, 64, 0), TestAddonMod.MACHINE.get());
        // One operation costs 2 EU/t × 4 ticks = 8 EU. So 8 EU stored is just enough, and the
        // operation completes on the fourth tick.
        machine.hasInput = true;
        machine.setStoredEu(8.0D);
        launcher.tick(3);
        assertEquals(0, machine.operations);
        launcher.tick(1);
        assertEquals(1, machine.operations);
        assertEquals(0.0D, machine.getStoredEu());

        // 4 EU pays for only 2 ticks. On the third tick progress holds at 2 rather than resetting,
        // and only losing the input clears it.
        machine.setStoredEu(4.0D);
        launcher.tick(3);
        assertEquals(2, machine.getAddonProgress(), "paused on the third tick");
        machine.hasInput = false;
        launcher.tick(1);
        assertEquals(0, machine.getAddonProgress());
        assertEquals(1, machine.operations);
    }

    @Test
    void wrenchableBlockFacesThePlacingPlayerTurnsHorizontallyAndDropsItself() {
        BlockPos pos = new BlockPos(96, 64, 0);
        AddonWrenchableBlock block = TestAddonMod.MACHINE.get();
        ServerPlayer player = new ServerPlayer(level);
        // A yaw of 180 means the player looks north. The block is placed facing back toward the
        // player, which is south.
        player.setYRot(180.0F);
        player.gameMode.placeBlock(pos, block.getStateForPlacement(new BlockPlaceContext(player, pos)));
        assertEquals(Direction.SOUTH, block.getFacing(level, pos), "a player looking north places it facing south");

        // Only horizontal turns are accepted, and asking for the facing the block already has also
        // returns false.
        assertFalse(block.setFacing(level, pos, Direction.UP, player));
        assertFalse(block.setFacing(level, pos, Direction.DOWN, player));
        assertFalse(block.setFacing(level, pos, Direction.SOUTH, player));
        assertTrue(block.setFacing(level, pos, Direction.EAST, player));
        assertEquals(Direction.EAST, block.getFacing(level, pos));

        // The wrench drop is a single machine block item, the item registered as MACHINE_ITEM.
        List<ItemStack> drops = block.getWrenchDrops(level, pos, level.getBlockState(pos), level.getBlockEntity(pos), player, 3);
        assertEquals(1, drops.size());
        assertEquals(TestAddonMod.MACHINE_ITEM.get(), drops.get(0).getItem());
        assertEquals(1, drops.get(0).getCount());
    }

    @Test
    void transfersKeepToThePerTickLimits() {
        Machine machine = TestAddonMod.place(level, new BlockPos(128, 64, 0), TestAddonMod.MACHINE.get());
        // injectEnergy returns what it did not take. A null side takes all 4 EU, and the next 4 EU
        // fits only the 1 EU left of the 5 EU/t limit, returning 3. With the limit spent, demand
        // is 0 and FE input is refused until the next tick restores 5.
        assertEquals(0.0D, machine.injectEnergy(null, 4.0D, 32.0D));
        assertEquals(3.0D, machine.injectEnergy(Direction.UP, 4.0D, 32.0D), "only 1 of the 5 EU/t left");
        assertEquals(0.0D, machine.getDemandedEnergy());
        assertEquals(0, machine.getEnergyStorage(null).receiveEnergy(10, false));
        launcher.tick(1);
        assertEquals(5.0D, machine.getDemandedEnergy());

        Generator generator = TestAddonMod.place(level, new BlockPos(128, 64, 16), TestAddonMod.GENERATOR.get());
        // From 100 EU, a draw of 20 removes only the 8 EU/t output limit, leaving 92. After that,
        // nothing more is offered or extractable as FE in the same tick.
        generator.setStoredEu(100.0D);
        generator.drawEnergy(20.0D);
        assertEquals(92.0D, generator.getStoredEu(), "8 EU/t out");
        assertEquals(0.0D, generator.getOfferedEnergy());
        assertEquals(0, generator.getEnergyStorage(null).extractEnergy(10, false));
    }

    @Test
    void savedValuesAreClampedOnLoad() {
        // Built straight from its constructor, with no level and no placement. The loaded value is
        // clamped into range: 1e9 drops to the 100 EU capacity and NaN becomes 0.
        Generator generator = new Generator(BlockPos.ZERO, TestAddonMod.GENERATOR.get().defaultBlockState());
        CompoundTag tag = new CompoundTag();
        tag.putDouble("addonEu", 1.0E9D);
        generator.loadWithComponents(tag, level.registryAccess());
        assertEquals(100.0D, generator.getStoredEu());
        tag.putDouble("addonEu", Double.NaN);
        generator.loadWithComponents(tag, level.registryAccess());
        assertEquals(0.0D, generator.getStoredEu());

        Machine machine = new Machine(BlockPos.ZERO, TestAddonMod.MACHINE.get().defaultBlockState());
        // A negative saved progress is raised to 0.
        tag.putInt("addonProgress", -5);
        machine.loadWithComponents(tag, level.registryAccess());
        assertEquals(0, machine.getAddonProgress());
    }
}
