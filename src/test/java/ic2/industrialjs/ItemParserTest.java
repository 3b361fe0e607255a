/*
 * Checks ItemParser's text forms for inputs, outputs and fluids, and its id and tag matching.
 * Launcher.get starts the game once so items, fluids and tags exist before parsing.
 */
package ic2.industrialjs;

import static org.junit.jupiter.api.Assertions.*;

import ic2.api.recipe.IRecipeInput;
import ic2.core.fluid.Ic2FluidStack;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ItemParserTest {
    @BeforeAll
    static void start() {
        Launcher.get();
    }

    @Test
    void parsesCountsTagsBareIdsAndFluids() {
        IRecipeInput three = ItemParser.parseInput("3x minecraft:stone");
        assertTrue(three.matches(new ItemStack(Items.STONE, 3)));
        assertFalse(three.matches(new ItemStack(Items.STONE, 2)));
        // "3*" is read as a count like "3x", so two stones fall short.
        assertFalse(ItemParser.parseInput("3*minecraft:stone").matches(new ItemStack(Items.STONE, 2)));
        assertTrue(ItemParser.parseInput("minecraft:stone").matches(new ItemStack(Items.STONE)));
        // examplemod:tin_ingot is a member of the tag c:ingots, so the tag input accepts the
        // parsed output.
        assertTrue(ItemParser.parseInput("#c:ingots").matches(ItemParser.parseOutput("examplemod:tin_ingot")));
        // The output's text form shows the count parsed from "3*".
        assertEquals("3 minecraft:stone", ItemParser.parseOutput("3*minecraft:stone").toString());
        // An "mB" prefix gives the amount; a bare fluid id defaults to 1000.
        assertEquals(Ic2FluidStack.create(Fluids.LAVA, 250), ItemParser.parseFluid("250mB minecraft:lava"));
        assertEquals(Ic2FluidStack.create(Fluids.WATER, 1000), ItemParser.parseFluid("minecraft:water"));

        // An unknown id gives null for inputs and fluids but an empty stack for outputs.
        assertNull(ItemParser.parseInput("minecraft:nothing"));
        assertTrue(ItemParser.parseOutput("minecraft:nothing").isEmpty());
        assertNull(ItemParser.parseFluid("250 minecraft:nothing"));
    }

    @Test
    void matchesIdsIgnoringCaseAndTagsByMembership() {
        // Ids and tag names are compared ignoring case.
        assertTrue(ItemParser.matches(new ItemStack(Items.STONE), "Minecraft:STONE"));
        assertTrue(ItemParser.matches(ItemParser.parseOutput("examplemod:tin_ingot"), "#C:Ingots"));
        assertFalse(ItemParser.matches(new ItemStack(Items.STONE), "#c:ingots"));
    }
}
