/*
 * Static registry of IC2 machine recipe managers, plus a factory for recipe inputs. The manager
 * fields start null and are assigned from outside. Each getter field hands out a manager built for
 * the recipe manager it is given. Every input the factory makes wraps a vanilla Ingredient with an
 * amount, so a match is an ingredient test plus a minimum stack count.
 */
package ic2.api.recipe;

import ic2.core.block.machine.EmptyFluidContainerRecipeManager;
import ic2.core.block.machine.FillFluidContainerRecipeManager;
import ic2.core.recipe.MatterAmplifierRecipeManager;
import ic2.core.recipe.v2.RecipeManagerGetter;

import java.util.Arrays;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

/**
 * The machine recipe managers, set when IC2 loads its recipes, and the factory for recipe inputs.
 * A getter builds its manager from the recipe manager it is handed.
 */
public final class Recipes {
    /**
     * Created once with the class; the private constructor keeps anyone else from making another.
     */
    public static final InputFactory inputFactory = new InputFactory();

    public static IBasicMachineRecipeManager furnace;
    public static IScrapboxManager scrapboxDrops;
    public static EmptyFluidContainerRecipeManager emptyFluidContainer;
    public static FillFluidContainerRecipeManager fillFluidContainer;
    public static RecipeManagerGetter<IBasicMachineRecipeManager> macerator;
    public static RecipeManagerGetter<IBasicMachineRecipeManager> extractor;
    public static RecipeManagerGetter<IBasicMachineRecipeManager> compressor;
    public static RecipeManagerGetter<IBasicMachineRecipeManager> centrifuge;
    public static RecipeManagerGetter<IBasicMachineRecipeManager> block_cutter;
    public static RecipeManagerGetter<IBasicMachineRecipeManager> blast_furnace;
    public static RecipeManagerGetter<IBasicMachineRecipeManager> metalformerExtruding;
    public static RecipeManagerGetter<IBasicMachineRecipeManager> metalformerCutting;
    public static RecipeManagerGetter<IBasicMachineRecipeManager> metalformerRolling;
    public static RecipeManagerGetter<IBasicMachineRecipeManager> oreWashing;
    public static RecipeManagerGetter<MatterAmplifierRecipeManager> matterFabricator;
    public static RecipeManagerGetter<ICannerBottleRecipeManager> cannerBottle;
    public static RecipeManagerGetter<ICannerEnrichRecipeManager> cannerEnrich;

    private Recipes() {}

    public static final class InputFactory {
        private InputFactory() {}

        public IRecipeInput forStack(ItemStack stack, int amount) {
            // Only the stack's item is used; its components and count are ignored, so the amount
            // alone sets the required size.
            return new IngredientInput(Ingredient.of(stack.getItem()), amount);
        }

        public IRecipeInput forItem(ItemLike item) {
            return new IngredientInput(Ingredient.of(item), 1);
        }

        public IRecipeInput forIngredient(Ingredient ingredient, int amount) {
            return new IngredientInput(ingredient, amount);
        }

        /**
         * @param tagId an item tag id such as "c:ingots/iron"
         * @return null when tagId is not a valid id
         */
        public IRecipeInput forTag(String tagId, int amount) {
            ResourceLocation id = ResourceLocation.tryParse(tagId);
            // tryParse returns null for a malformed id, and that null is passed straight back to
            // the caller.
            return id == null ? null : new IngredientInput(Ingredient.of(ItemTags.create(id)), amount);
        }
    }

    private record IngredientInput(Ingredient ingredient, int amount) implements IRecipeInput {
        @Override
        public boolean matches(ItemStack subject) {
            // A stack of 3 matches an amount of 2, but a stack of 1 does not; extra count is
            // allowed.
            return ingredient.test(subject) && subject.getCount() >= amount;
        }

        @Override
        public List<ItemStack> getInputs() {
            // Each accepted item becomes one stack of the amount; copyWithCount leaves the
            // ingredient's own stacks untouched.
            return Arrays.stream(ingredient.getItems()).map(stack -> stack.copyWithCount(amount)).toList();
        }
    }
}
