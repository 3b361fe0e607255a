/*
 * Tests the solar panel block entities in the shared launcher level. They check how much EU each
 * tier stores by day, by night, in rain and under a roof, and how a panel divides its output
 * between an EU machine and an FE block. They also check that the day multiplier read from the
 * config file scales generation. Each test places its blocks in its own x range. Weather is reset
 * in finally blocks because the level outlives each test.
 */
package ic2.advsolar.blocks.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.advsolar.AdvancedSolarPanelsMod;
import ic2.api.block.TestAddonMod;
import ic2.api.block.TestAddonMod.FeBattery;
import ic2.api.block.TestAddonMod.Machine;
import ic2.industrialjs.ConfigFiles;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class SolarPanelBlockEntityTest {
    private final Launcher launcher = Launcher.get();
    private final ServerLevel level = launcher.level;

    private SolarPanelBlockEntity panel(BlockPos pos, Block block) {
        // Places the block and returns its block entity, taken as a solar panel.
        return TestAddonMod.place(level, pos, block);
    }

    @Test
    void eachPanelMakesItsDayRateByDayAndItsNightRateByNightOnlyUnderOpenDrySky() {
        List<Block> blocks = List.of(AdvancedSolarPanelsMod.ADVANCED_SOLAR_PANEL.get(), AdvancedSolarPanelsMod.HYBRID_SOLAR_PANEL.get(),
                AdvancedSolarPanelsMod.ULTIMATE_HYBRID_SOLAR_PANEL.get(), AdvancedSolarPanelsMod.QUANTUM_SOLAR_PANEL.get());
        // Day and night EU per tick for each panel, in the order of blocks; for example the hybrid
        // makes 64 by day and 8 by night.
        double[][] rates = {{8, 1}, {64, 8}, {512, 64}, {4096, 2048}};
        SolarPanelBlockEntity[] open = new SolarPanelBlockEntity[4];
        // Panels stand 4 blocks apart along x, each on its own column.
        for (int i = 0; i < 4; i++) open[i] = panel(new BlockPos(2000 + 4 * i, 64, 0), blocks.get(i));
        BlockPos roofedPos = new BlockPos(2000, 64, 4);
        SolarPanelBlockEntity roofed = panel(roofedPos, blocks.get(3));
        // Stone five blocks above the roofed quantum panel hides the sky from it alone.
        level.setBlockAndUpdate(roofedPos.offset(0, 5, 0), Blocks.STONE.defaultBlockState());
        try {
            level.setDayTime(1000);
            // Two day ticks store twice the day rate, for example 2 x 8 = 16 EU in the advanced
            // panel.
            launcher.tick(2);
            for (int i = 0; i < 4; i++) {
                assertEquals(2 * rates[i][0], open[i].getStoredEu());
                assertTrue(open[i].isSunVisible());
            }
            level.setDayTime(13000);
            launcher.tick(1);
            for (int i = 0; i < 4; i++) {
                // One night tick adds the night rate; the quantum panel now holds 2 x 4096 + 2048
                // = 10240 EU.
                assertEquals(2 * rates[i][0] + rates[i][1], open[i].getStoredEu());
                assertFalse(open[i].isSunVisible());
            }
            level.setDayTime(1000);
            // Daytime again, but with rain and no thunder.
            level.setWeatherParameters(0, 6000, true, false);
            launcher.tick(1);
            // The totals are unchanged, so rain stops generation even by day.
            for (int i = 0; i < 4; i++) assertEquals(2 * rates[i][0] + rates[i][1], open[i].getStoredEu(), "nothing in rain");
            // Through all four ticks, the roofed panel never stored any EU.
            assertEquals(0.0, roofed.getStoredEu());
        } finally {
            // Clears the rain even when an assertion fails, since later tests use the same level.
            level.setWeatherParameters(0, 0, false, false);
        }
    }

    @Test
    void panelFeedsAMachineThroughTheEuNetAndAnFeBlockThroughItsCapabilityAtMostItsMaxOutput() {
        // Two advanced panels, each with a consumer placed directly to its east.
        BlockPos pos = new BlockPos(2100, 64, 0), other = new BlockPos(2100, 64, 8);
        SolarPanelBlockEntity panel = panel(pos, AdvancedSolarPanelsMod.ADVANCED_SOLAR_PANEL.get());
        SolarPanelBlockEntity full = panel(other, AdvancedSolarPanelsMod.ADVANCED_SOLAR_PANEL.get());
        Machine machine = TestAddonMod.place(level, pos.east(), TestAddonMod.MACHINE.get());
        new ServerPlayer(level).gameMode.placeBlock(other.east(), TestAddonMod.FE_BATTERY.get().defaultBlockState());
        FeBattery battery = (FeBattery) level.getBlockEntity(other.east());
        // Preloading 1000 EU lets this panel send its full 32 EU per tick, four times what it
        // makes.
        full.setStoredEu(1000.0);
        level.setDayTime(1000);
        launcher.tick(2);
        // The machine takes 5 of the 8 EU made each tick, so after 2 ticks it holds 10 EU.
        assertEquals(10.0, machine.getStoredEu(), "the machine takes 5 EU/t");
        // The panel keeps the other 3 EU per tick, which is 6 EU after 2 ticks.
        assertEquals(2 * (8 - 5), panel.getStoredEu());
        // 32 EU per tick become 64 FE, so two ticks give the battery 128 FE.
        assertEquals(2 * 2 * 32, battery.fe, "32 EU/t out, at 2 FE per EU");
        // This panel makes 8 EU and sends out 32 EU each tick, a net loss of 24 per tick, so two
        // ticks take it from 1000 to 952.
        assertEquals(1000.0 + 2 * (8 - 32), full.getStoredEu());
    }

    @Test
    void dayRateDoublesWithTheMultiplierOfASecondStart() {
        // Runs the body with multipliers.json replaced by a day multiplier of 2, so the hybrid's
        // 64 EU day rate becomes 128.
        ConfigFiles.secondStart("multipliers.json", "{\"solar_day_output_multiplier\": 2.0}", () -> {
            SolarPanelBlockEntity panel = panel(new BlockPos(2200, 64, 0), AdvancedSolarPanelsMod.HYBRID_SOLAR_PANEL.get());
            level.setDayTime(1000);
            launcher.tick(1);
            // One day tick at 64 x 2.
            assertEquals(128.0, panel.getStoredEu());
        });
    }
}
