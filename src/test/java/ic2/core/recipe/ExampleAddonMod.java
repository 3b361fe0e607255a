/*
 * A test mod that registers seven plain items and one recipe type under the "examplemod"
 * namespace. The constructor hooks the deferred registers onto the mod event bus. The static
 * fields are then read by the recipe tests through a static import. CrushingRecipe stands for a
 * recipe with several outputs and no single result item.
 */
package ic2.core.recipe;

import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * A test add-on: tin and iron items (tagged in src/test/resources/data/c) and a crushing recipe
 * type, registered as another mod would.
 */
@Mod("examplemod")
public class ExampleAddonMod {
    /**
     * ITEMS must be initialised before the item fields below, because static initialisers run top
     * to bottom and each item call registers on it.
     */
    static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("examplemod");
    static final DeferredItem<Item> CASSITERITE = item("cassiterite");
    static final DeferredItem<Item> TIN_CHUNK = item("tin_chunk");
    static final DeferredItem<Item> TIN_INGOT = item("tin_ingot");
    static final DeferredItem<Item> GROUND_TIN = item("ground_tin");
    static final DeferredItem<Item> SLAG = item("slag");
    static final DeferredItem<Item> IRON_ORE = item("iron_ore");
    static final DeferredItem<Item> RAW_IRON = item("raw_iron");
    /**
     * The type is built here and handed to the register as the same instance, so getType compares
     * equal to the registered entry.
     */
    static final RecipeType<CrushingRecipe> CRUSHING = RecipeType.simple(ResourceLocation.fromNamespaceAndPath("examplemod", "crushing"));

    public ExampleAddonMod(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
        DeferredRegister<RecipeType<?>> types = DeferredRegister.create(Registries.RECIPE_TYPE, "examplemod");
        types.register("crushing", () -> CRUSHING);
        types.register(modEventBus);
    }

    private static DeferredItem<Item> item(String name) {
        return ITEMS.registerItem(name, Item::new, new Item.Properties());
    }

    /** A crushing recipe whose outputs are rolled, so it has no single result item. */
    public record CrushingRecipe(Ingredient input, List<ItemStack> outputs) implements Recipe<Object> {
        @Override public RecipeType<?> getType() { return CRUSHING; }

        /**
         * Returning an empty stack forces any compatibility code to read getRollableResults
         * instead of the result item.
         */
        @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return ItemStack.EMPTY; }

        /**
         * NonNullList.of takes the default element first, so the list holds only the input
         * ingredient.
         */
        @Override public NonNullList<Ingredient> getIngredients() { return NonNullList.of(Ingredient.EMPTY, input); }

        public List<ItemStack> getRollableResults() { return outputs; }
    }
}
