/*
 * Checks the machine recipe managers directly, without any server recipes. It covers how a
 * duplicate input is refused unless replacement is asked for, how the matter amplifier stores an
 * int amount per input, and how scrapbox drops are drawn by weight. The scrapbox check uses the
 * shared Recipes.scrapboxDrops, which needs setup and then load to run first.
 */
package ic2.core.recipe;

import static org.junit.jupiter.api.Assertions.*;

import ic2.api.recipe.Recipes;
import ic2.core.recipe.v2.MachineRecipe;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MachineRecipeManagerTest {
    @BeforeAll
    static void start() {
        Launcher.get();
    }

    @Test
    void anInputKeepsItsRecipeUnlessReplaceIsSet() {
        BasicMachineRecipeManager manager = new BasicMachineRecipeManager();
        // The null metadata and false replace flag mean a plain recipe with no extras.
        assertTrue(manager.addRecipe(Recipes.inputFactory.forItem(Items.STONE), null, false, new ItemStack(Items.DRIED_KELP)));

        // An input made from a one-item stone stack clashes with the item input already stored,
        // and with replace false the add is refused and the old recipe kept.
        assertFalse(manager.addRecipe(Recipes.inputFactory.forStack(new ItemStack(Items.STONE), 1), null, false, new ItemStack(Items.STONE)));
        assertEquals("[1 minecraft:dried_kelp]", manager.getRecipe(new ItemStack(Items.STONE)).getOutput().toString());

        // The MachineRecipe overload with replace true overwrites the kelp recipe.
        assertTrue(manager.addRecipe(new MachineRecipe<>(Recipes.inputFactory.forItem(Items.STONE), List.of(new ItemStack(Items.STONE)), null), true));
        assertEquals("[1 minecraft:stone]", manager.getRecipe(new ItemStack(Items.STONE)).getOutput().toString());
    }

    @Test
    void amplifierIsFoundByItsInput() {
        MatterAmplifierRecipeManager amplifiers = new MatterAmplifierRecipeManager();
        amplifiers.addRecipe(Recipes.inputFactory.forItem(Items.STONE), 5000, null, false);

        // For the amplifier the recipe's output is the int amount itself rather than a list of
        // stacks.
        assertEquals(5000, amplifiers.getRecipe(new ItemStack(Items.STONE)).getOutput());
        assertNull(amplifiers.getRecipe(new ItemStack(Items.DRIED_KELP)));
    }

    @Test
    void scrapboxPicksDropsByTheirRelativeChances() {
        // setup must come before load; both touch the shared scrapbox drop table used below.
        ScrapboxRecipeManager.setup();
        ScrapboxRecipeManager.load();
        // Weights 3 and 1 give stone a 3/4 chance, so about 3000 of 4000 draws, and the 2800–3200
        // band allows for randomness.
        Recipes.scrapboxDrops.addDrop(new ItemStack(Items.STONE), 3);
        Recipes.scrapboxDrops.addDrop(new ItemStack(Items.DRIED_KELP), 1);
        // The 4000 kelp act as the scrapboxes being opened; each getDrop call with false takes
        // one, so the stack is empty after the loop.
        ItemStack scrapboxes = new ItemStack(Items.DRIED_KELP, 4000);

        int stone = 0;
        for (int i = 0; i < 4000; i++) {
            if (Recipes.scrapboxDrops.getDrop(scrapboxes, false).is(Items.STONE)) stone++;
        }

        assertTrue(stone > 2800 && stone < 3200, "stone drops: " + stone);
        assertTrue(scrapboxes.isEmpty());
    }
}
