/*
 * Checks the bridge that lets FE and Mekanism-style neighbours of an IC2 generator act as
 * EnergyNet sinks. It checks when such a sink is added to or removed from the net: on placing, on
 * the generator's removal, on a chunk unload and load, and on a whole level's unload. It also
 * checks the EU-to-FE ratio read from the config and the 10 joules per EU for the Mekanism
 * battery. Transfers are checked by ticking the launcher and comparing what the battery got with
 * what left the generator.
 */
package ic2.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import ic2.api.block.TestAddonMod;
import ic2.api.block.TestAddonMod.FeBattery;
import ic2.api.block.TestAddonMod.Generator;
import ic2.api.block.TestAddonMod.MekBattery;
import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergySink;
import ic2.core.block.wiring.AbstractCableBlock;
import ic2.core.energy.EnergyBridgeMath;
import ic2.industrialjs.ConfigFiles;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class Ic2ForgeEnergyBridgeTest {
    private final Launcher launcher = Launcher.get();
    private final ServerLevel level = launcher.level;

    private Generator generatorAt(ServerLevel level, BlockPos pos) {
        level.setBlockAndUpdate(pos, TestAddonMod.GENERATOR.get().defaultBlockState());
        Generator generator = (Generator) level.getBlockEntity(pos);
        // Fuel is set so the generator has EU to send during the ticks below.
        generator.fuel = 1000;
        return generator;
    }

    @Test
    void feBlockNextToAGeneratorGetsItsEuAsFeUntilTheGeneratorChunkOrLevelGoes() {
        BlockPos pos = new BlockPos(0, 64, 64);
        BlockPos batteryPos = pos.east();
        Generator generator = generatorAt(level, pos);
        ServerPlayer player = new ServerPlayer(level);
        player.gameMode.placeBlock(batteryPos, TestAddonMod.FE_BATTERY.get().defaultBlockState());
        assertInstanceOf(IEnergySink.class, EnergyNet.instance.getTile(level, batteryPos));
        launcher.tick(5);
        FeBattery battery = (FeBattery) level.getBlockEntity(batteryPos);
        assertEquals(80, battery.fe);
        // The FE received equals twice the EU the generator lost, counted from 50, which is the
        // default ratio of 2 FE per EU.
        assertEquals(battery.fe, 2 * (50.0D - generator.getStoredEu()));

        player.gameMode.destroyBlock(pos);
        launcher.tick(1);
        // Without the generator the battery is dropped from the net after a tick.
        assertNull(EnergyNet.instance.getTile(level, batteryPos));

        player.gameMode.placeBlock(pos, TestAddonMod.GENERATOR.get().defaultBlockState());
        launcher.tick(1);
        assertInstanceOf(IEnergySink.class, EnergyNet.instance.getTile(level, batteryPos));
        level.unloadChunk(new ChunkPos(pos));
        // Unloading the chunk removes the sink at once, while reloading it needs a tick before the
        // sink returns.
        assertNull(EnergyNet.instance.getTile(level, batteryPos));
        level.loadChunk(new ChunkPos(pos));
        launcher.tick(1);
        assertInstanceOf(IEnergySink.class, EnergyNet.instance.getTile(level, batteryPos));

        ServerLevel other = new ServerLevel();
        generatorAt(other, pos);
        new ServerPlayer(other).gameMode.placeBlock(batteryPos, TestAddonMod.FE_BATTERY.get().defaultBlockState());
        assertInstanceOf(IEnergySink.class, EnergyNet.instance.getTile(other, batteryPos));
        // Unloading a whole level removes its sinks without a tick.
        other.unload();
        assertNull(EnergyNet.instance.getTile(other, batteryPos));
    }

    @Test
    void euToFeRatioOfASecondStartSetsTheFePerEuUnlessItIsNotPositive() {
        ConfigFiles.secondStart("multipliers.json", "{\"eu_to_fe_ratio\": 4.0}", () -> {
            BlockPos pos = new BlockPos(16, 64, 64);
            Generator generator = generatorAt(level, pos);
            new ServerPlayer(level).gameMode.placeBlock(pos.east(), TestAddonMod.FE_BATTERY.get().defaultBlockState());
            launcher.tick(5);
            FeBattery battery = (FeBattery) level.getBlockEntity(pos.east());
            // With a ratio of 4 the same transfer gives 160 FE, which is 4 times the EU lost.
            assertEquals(160, battery.fe);
            assertEquals(battery.fe, 4 * (50.0D - generator.getStoredEu()));
        });
        // A ratio of 0 or less is ignored and the default 2 is kept: 10 EU becomes 20 FE and 10 FE
        // becomes 5 EU.
        for (String ratio : new String[] {"0", "-3"}) {
            ConfigFiles.secondStart("multipliers.json", "{\"eu_to_fe_ratio\": " + ratio + "}", () -> {
                assertEquals(20L, EnergyBridgeMath.euToFeFloor(10.0D));
                assertEquals(5.0D, EnergyBridgeMath.feToEu(10L));
            });
        }
    }

    @Test
    void mekanismBlockNextToAGeneratorGetsTenJoulesPerEu() {
        BlockPos pos = new BlockPos(32, 64, 64);
        Generator generator = generatorAt(level, pos);
        new ServerPlayer(level).gameMode.placeBlock(pos.east(), TestAddonMod.MEK_BATTERY.get().defaultBlockState());
        launcher.tick(5);
        MekBattery battery = (MekBattery) level.getBlockEntity(pos.east());
        assertEquals(400L, battery.joules);
        // The joules equal 10 times the EU lost from the generator.
        assertEquals(battery.joules, 10 * (50.0D - generator.getStoredEu()));
    }

    @Test
    void placingOrRemovingACableBlockTellsTheBridge() {
        BlockPos pos = new BlockPos(64, 64, 64);
        level.setBlockAndUpdate(pos.east(), TestAddonMod.FE_BATTERY.get().defaultBlockState());
        // An empty anonymous subclass is enough for placing the cable block to make the
        // neighbouring FE battery a sink, without any tick.
        AbstractCableBlock cable = new AbstractCableBlock(BlockBehaviour.Properties.of()) {
        };
        level.setBlockAndUpdate(pos, cable.defaultBlockState());
        assertInstanceOf(IEnergySink.class, EnergyNet.instance.getTile(level, pos.east()));
        level.removeBlock(pos, false);
        // Removing the cable takes a tick before the battery leaves the net.
        launcher.tick(1);
        assertNull(EnergyNet.instance.getTile(level, pos.east()));
    }
}
