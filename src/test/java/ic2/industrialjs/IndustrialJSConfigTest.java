/*
 * Checks how IndustrialJS config files become game state. Recipe files are read through
 * ConfigFiles.secondStart and checked through the machine managers built from the level's recipe
 * manager. Warnings are gathered by a handler on the "ic2" logger while the second start runs.
 * Each test ends with IndustrialJS.reset or restores the files, so the values it sets stay within
 * that test.
 */
package ic2.industrialjs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.advsolar.blocks.entity.MolecularTransformerBlockEntity;
import ic2.api.recipe.Recipes;
import ic2.core.recipe.BasicMachineRecipeManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class IndustrialJSConfigTest {
    private final Launcher launcher = Launcher.get();

    private BasicMachineRecipeManager manager(ic2.core.recipe.v2.RecipeManagerGetter<?> getter) {
        // The getter resolves the machine's manager from the level's current recipe manager, so it
        // reflects recipes rebuilt by secondStart.
        return (BasicMachineRecipeManager) getter.get(launcher.level.getRecipeManager());
    }

    @Test
    void missingFilesAreWrittenWithTheDefaultsWhichApplyOnlyFromTheNextStart() throws Exception {
        Path multipliers = ConfigFiles.DIR.resolve("multipliers.json"), recipes = ConfigFiles.DIR.resolve("recipes.json");
        // Both files must already exist here; their bytes are held so the finally block can put
        // them back.
        byte[] oldMultipliers = Files.readAllBytes(multipliers), oldRecipes = Files.readAllBytes(recipes);
        try {
            Files.delete(multipliers);
            Files.delete(recipes);
            // Set before load so the check below shows that writing the default files leaves the
            // live value at 3.0.
            IndustrialJS.setSolarDayMultiplier(3.0);
            IndustrialJSConfig.load();
            assertTrue(Files.readString(multipliers).contains("\"solar_day_output_multiplier\": 1.0"));
            assertTrue(Files.readString(recipes).contains("\"type\": \"macerator\""));
            assertEquals(3.0, IndustrialJS.getSolarDayMultiplier());
        } finally {
            Files.write(multipliers, oldMultipliers);
            Files.write(recipes, oldRecipes);
            IndustrialJS.reset();
        }
    }

    @Test
    void maceratorAndCompressorEntriesReachTheManagersBuiltFromTheRecipeManager() {
        // The type " Macerator " is matched after trimming and ignoring case; the entry without a
        // type and the bare string are skipped while the entries after them still load.
        ConfigFiles.secondStart("recipes.json", """
                [{"type": " Macerator ", "input": "minecraft:dried_kelp", "output": ["minecraft:diamond", "2x minecraft:coal"]},
                 {"input": "minecraft:flint", "output": "minecraft:diamond"},
                 "not an entry",
                 {"type": "compressor", "input": "9x minecraft:dirt", "output": "minecraft:clay"}]
                """, () -> {
            // Copied into a List so the outputs can be read by position, diamond first and then
            // the 2 coal.
            List<ItemStack> outputs = List.copyOf(manager(Recipes.macerator).getRecipe(new ItemStack(Items.DRIED_KELP)).getOutput());
            assertEquals(2, outputs.size());
            assertTrue(outputs.get(0).is(Items.DIAMOND));
            assertEquals(2, outputs.get(1).getCount());
            assertNull(manager(Recipes.macerator).getRecipe(new ItemStack(Items.FLINT)), "an entry without a type is skipped");
            assertNotNull(manager(Recipes.compressor).getRecipe(new ItemStack(Items.DIRT, 9)));
            // The compressor input asks for 9 dirt, so a stack of 8 finds no recipe.
            assertNull(manager(Recipes.compressor).getRecipe(new ItemStack(Items.DIRT, 8)));
        });
    }

    @Test
    void settingOnlyAFuelRodsPowerLeavesItsLifespanToTheCaller() {
        // A plain diamond stands in as the rod, looked up by its id "minecraft:diamond".
        ItemStack rod = new ItemStack(Items.DIAMOND);
        try {
            IndustrialJS.setFuelRodPowerMultiplier("minecraft:diamond", 2.0);
            assertEquals(2.0, IndustrialJS.getFuelRodPowerMultiplier(rod));
            // With only power set, the lifespan lookup returns the 10000 the caller passes as its
            // fallback.
            assertEquals(10000, IndustrialJS.getFuelRodLifespan(rod, 10000));
            IndustrialJS.setFuelRodLifespan("minecraft:diamond", 500);
            // Setting the heat after the lifespan leaves the 500 in place.
            IndustrialJS.setFuelRodHeatMultiplier("minecraft:diamond", 3.0);
            assertEquals(500, IndustrialJS.getFuelRodLifespan(rod, 10000));
        } finally {
            IndustrialJS.reset();
        }
    }

    /** The warnings the ic2 log gives while the second start runs. */
    private static List<String> warningsOfSecondStart(String file, String json, Runnable check) {
        // Collects every message the handler receives while it is attached.
        List<String> warnings = new ArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { warnings.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        // Held here: the logging system keeps loggers only weakly, and a new "ic2" logger would miss the handler.
        Logger log = Logger.getLogger("ic2");
        log.addHandler(handler);
        try {
            // The handler is removed even if secondStart or the check throws.
            ConfigFiles.secondStart(file, json, check);
        } finally {
            log.removeHandler(handler);
        }
        return warnings;
    }

    @Test
    void molecularTransformerEntryAddsARecipeAndOneNamingAnUnknownItemIsSkippedWithAWarning() {
        List<String> warnings = warningsOfSecondStart("recipes.json", """
                [{"type": "molecular_transformer", "input": "minecraft:stone", "output": "minecraft:diamond", "eu_cost": 1000},
                 {"type": "molecular_transformer", "input": "minecraft:no_such_item", "output": "minecraft:diamond"}]
                """, () -> {
            MolecularTransformerBlockEntity.TransmutationRecipe recipe = MolecularTransformerBlockEntity.findRecipe(new ItemStack(Items.STONE));
            assertTrue(recipe.output().is(Items.DIAMOND));
            assertEquals(1000.0, recipe.euCost());
        });
        // The skipped entry's warning names both the machine and the unknown id.
        assertTrue(warnings.stream().anyMatch(w -> w.contains("Molecular Transformer: minecraft:no_such_item")), warnings.toString());
        assertFalse(MolecularTransformerBlockEntity.hasRecipeFor(new ItemStack(Items.DRIED_KELP)));
    }

    @Test
    void invalidTagInputIsSkippedWithAWarningAndTheEntriesAfterItLoad() {
        // forTag gives null for a name that is not a valid tag, and the parser has to handle that.
        assertNull(Recipes.inputFactory.forTag("not a tag", 1));
        List<String> warnings = warningsOfSecondStart("recipes.json", """
                [{"type": "macerator", "input": "#not a tag", "output": "minecraft:diamond"},
                 {"type": "macerator", "input": "minecraft:flint", "output": "minecraft:coal"}]
                """, () -> assertTrue(manager(Recipes.macerator).getRecipe(new ItemStack(Items.FLINT)).getOutput().iterator().next().is(Items.COAL)));
        // The bad entry is reported by its input text, and the flint entry after it still reached
        // the macerator.
        assertTrue(warnings.stream().anyMatch(w -> w.contains("#not a tag")), warnings.toString());
    }
}
