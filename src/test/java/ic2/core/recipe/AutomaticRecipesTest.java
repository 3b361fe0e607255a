/*
 * Checks that the macerator, compressor and ore washer derive machine recipes from the server
 * recipe manager. serverRecipes swaps the manager's whole recipe set for the given recipes before
 * each derivation, so one test's recipes never leak into another. Each test then calls a
 * compatibility class's addAutomaticRecipes on a fresh BasicMachineRecipeManager. It reads the
 * results through getRecipe and the output list's string form, which is a count and item id per
 * stack.
 */
package ic2.core.recipe;

import static ic2.core.recipe.ExampleAddonMod.*;
import static org.junit.jupiter.api.Assertions.*;

import ic2.api.recipe.Recipes;
import ic2.core.recipe.v2.MachineRecipe;
import ic2.core.ref.Ic2RecipeTypes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.ItemLike;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AutomaticRecipesTest {
    @BeforeAll
    static void start() {
        // The returned launcher is ignored; the call only makes sure the game is loaded before any
        // recipe or registry is touched.
        Launcher.get();
    }

    /** Puts the recipes in the server's recipe manager, as a data pack would. */
    private static RecipeManager serverRecipes(Recipe<?>... recipes) {
        List<RecipeHolder<?>> holders = new ArrayList<>();
        // Ids are numbered by the list size before each add, giving recipe0, recipe1 and so on, so
        // no two holders share a name.
        for (Recipe<?> recipe : recipes) holders.add(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("examplemod", "recipe" + holders.size()), recipe));
        RecipeManager manager = Launcher.get().level.getRecipeManager();
        // replaceRecipes drops whatever set the manager held before, so each call starts from
        // exactly these recipes.
        manager.replaceRecipes(holders);
        return manager;
    }

    private static String outputs(BasicMachineRecipeManager manager, ItemLike input) {
        // getRecipe gives null for an input with no recipe, which would fail here with a
        // NullPointerException rather than an assertion message.
        return manager.getRecipe(new ItemStack(input)).getOutput().toString();
    }

    @Test
    void maceratorGrindsSmeltedOresAndRawItemsAndCopiesCrushingRecipes() {
        assertEquals("ic2:macerator", BuiltInRegistries.RECIPE_TYPE.getKey(Ic2RecipeTypes.MACERATOR).toString());
        RecipeManager recipes = serverRecipes(
                new SmeltingRecipe(Ingredient.of(TIN_CHUNK), new ItemStack(TIN_INGOT)),
                new SmeltingRecipe(Ingredient.of(CASSITERITE), new ItemStack(TIN_INGOT)),
                new CrushingRecipe(Ingredient.of(SLAG), List.of(new ItemStack(GROUND_TIN, 2), new ItemStack(TIN_CHUNK))));
        BasicMachineRecipeManager macerator = new BasicMachineRecipeManager();
        // A hand-added ingot recipe of 3 ground tin must survive the automatic pass untouched.
        macerator.addRecipe(Recipes.inputFactory.forItem(TIN_INGOT), null, false, new ItemStack(GROUND_TIN, 3));

        MaceratorCompatibility.addAutomaticRecipes(recipes, macerator);

        // The tin chunk and cassiterite both smelt to the ingot, yet they yield 1 and 2 ground
        // tin, so their counts are not copied from the ingot's recipe of 3.
        assertEquals("[1 examplemod:ground_tin]", outputs(macerator, TIN_CHUNK));
        assertEquals("[2 examplemod:ground_tin]", outputs(macerator, CASSITERITE));
        // Slag gets only the first rolled output, 2 ground tin; the tin chunk listed after it is
        // not carried over.
        assertEquals("[2 examplemod:ground_tin]", outputs(macerator, SLAG));
        assertEquals("[3 examplemod:ground_tin]", outputs(macerator, TIN_INGOT));
    }

    @Test
    void compressorTakesNineOfAFullGridUnlessTheResultIsThatItem() {
        RecipeManager recipes = serverRecipes(
                new ShapedRecipe(3, 3, NonNullList.withSize(9, Ingredient.of(TIN_INGOT)), new ItemStack(Items.STONE)),
                new AdvRecipe(3, 3, NonNullList.withSize(9, Ingredient.of(SLAG)), new ItemStack(SLAG)));
        BasicMachineRecipeManager compressor = new BasicMachineRecipeManager();

        CompressorCompatibility.addAutomaticRecipes(recipes, compressor);

        assertEquals("[1 minecraft:stone]", compressor.getRecipe(new ItemStack(TIN_INGOT, 9)).getOutput().toString());
        // Eight ingots are one short of the grid's nine, so no recipe matches.
        assertNull(compressor.getRecipe(new ItemStack(TIN_INGOT, 8)));
        assertNull(compressor.getRecipe(new ItemStack(SLAG, 9)));
    }

    @Test
    void oreWasherPurifiesTaggedOresAndRawItems() {
        BasicMachineRecipeManager oreWasher = new BasicMachineRecipeManager();

        // No server recipes are given, so the ore washer's recipes here come from item tags alone.
        OreWasherCompatibility.addAutomaticRecipes(serverRecipes(), oreWasher);

        MachineRecipe<?, ?> ore = oreWasher.getRecipe(new ItemStack(IRON_ORE));
        assertEquals("[1 ic2:purified_iron, 2 ic2:small_iron_dust, 2 ic2:stone_dust]", ore.getOutput().toString());
        // The recipe's metadata carries an "amount" of 1000 next to its outputs.
        assertEquals(1000, ore.getMetaData().getInt("amount"));
        // Raw iron gives the same purified and small dust as the ore but one stone dust instead of
        // two.
        assertEquals("[1 ic2:purified_iron, 2 ic2:small_iron_dust, 1 ic2:stone_dust]", outputs(oreWasher, RAW_IRON));
    }
}
