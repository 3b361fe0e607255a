/*
 * Checks the canner's two recipe managers: bottle recipes match on an item pair and enrich recipes
 * on a fluid plus an item. A lookup succeeds only when the offered amounts meet the recipe's
 * amounts. The launcher is started first so the item and fluid registries are ready.
 */
package ic2.core.block.machine;

import static org.junit.jupiter.api.Assertions.*;

import ic2.api.recipe.ICannerBottleRecipeManager;
import ic2.api.recipe.ICannerEnrichRecipeManager;
import ic2.api.recipe.Recipes;
import ic2.core.fluid.Ic2FluidStack;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class CannerRecipeManagerTest {
    @Test
    void bottleAndEnrichRecipesAreFoundByTheirInputs() {
        Launcher.get();
        CannerBottleRecipeManager bottle = new CannerBottleRecipeManager();
        // The second input needs two stone, so the stack count counts toward matching.
        bottle.addRecipe(new ICannerBottleRecipeManager.Input(Recipes.inputFactory.forItem(Items.DRIED_KELP),
                Recipes.inputFactory.forStack(new ItemStack(Items.STONE), 2)), new ItemStack(Items.STONE), null, false);

        assertNotNull(bottle.getRecipe(new ItemStack(Items.DRIED_KELP), new ItemStack(Items.STONE, 2)));
        // One stone is short of the two required, so no recipe is found.
        assertNull(bottle.getRecipe(new ItemStack(Items.DRIED_KELP), new ItemStack(Items.STONE, 1)));

        CannerEnrichRecipeManager enrich = new CannerEnrichRecipeManager();
        // 1000 mB of water plus stone gives 1000 mB of lava.
        enrich.addRecipe(new ICannerEnrichRecipeManager.Input(Ic2FluidStack.create(Fluids.WATER, 1000), Recipes.inputFactory.forItem(Items.STONE)),
                Ic2FluidStack.create(Fluids.LAVA, 1000), null, false);

        assertEquals(Fluids.LAVA, enrich.getRecipe(Ic2FluidStack.create(Fluids.WATER, 1000), new ItemStack(Items.STONE)).getOutput().fluid());
        // 999 mB of water is 1 mB short, so the lookup fails.
        assertNull(enrich.getRecipe(Ic2FluidStack.create(Fluids.WATER, 999), new ItemStack(Items.STONE)));
    }
}
