/*
 * Runs at the head of RecipeManager.apply and rewrites each raw recipe JSON object in place, so
 * the body of apply sees the changed trees. For every object-valued recipe, the Create key is
 * renamed first, then a recursive walk swaps dried-kelp references for a dried-kelp-or-rubber
 * choice. A one-element array per recipe counts the swaps, and one summary line is logged if any
 * occurred. Field names decide where strings count as ingredients: a skip set, an ingredient set
 * plus substring tests, and context inherited by children.
 */
package ic2.mixin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ic2.core.IC2;
import ic2.core.util.LogCategory;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.crafting.RecipeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds IC2 rubber as an ingredient option where a recipe uses dried kelp, and
 * renames Create mechanical crafting's "acceptMirrored" field to "accept_mirrored".
 */
@Mixin(RecipeManager.class)
public abstract class RecipeManagerMixin
{
    /**
     * Matched only as an exact string, while the rubber entry is written as a tag reference.
     */
    private static final String DRIED_KELP = "minecraft:dried_kelp";
    private static final String RUBBER_TAG = "c:rubber";

    /**
     * Compared against normalized keys, so "outputItems" is looked up as "output_items". Fields in
     * this set are never replaced or descended into, so dried kelp in a result stays untouched.
     */
    private static final Set<String> NON_INGREDIENT_FIELDS = Set.of(
        "result", "results", "output", "outputs", "result_item", "result_items",
        "result_item_stack", "output_item", "output_items", "item_output", "item_outputs",
        "main_output", "main_result", "secondary_output", "secondary_outputs",
        "secondary_result", "secondary_results", "fluid_output", "fluid_outputs",
        "chemical_output", "chemical_outputs", "byproduct", "byproducts",
        "byproduct_item", "byproduct_items", "product", "products", "remainder",
        "remainders", "returned_item", "returned_items", "container_item", "container_items",
        "tag", "id", "neoforge:conditions", "conditions", "advancement",
        "show_notification", "category", "group", "type", "accept_mirrored", "acceptmirrored");

    /**
     * Fields here mark their value and everything below it as ingredients; isIngredientField also
     * accepts certain substrings.
     */
    private static final Set<String> INGREDIENT_FIELDS = Set.of(
        "ingredient", "ingredients", "input", "inputs", "item", "input_item", "input_items",
        "item_input", "item_inputs", "input_ingredient", "input_ingredients",
        "item_ingredient", "item_ingredients", "primary_ingredient", "secondary_ingredient",
        "main_ingredient", "key", "pattern", "base", "addition", "template", "catalyst",
        "fuel", "repair", "repair_ingredient", "ingredient_a", "ingredient_b", "ingredient1",
        "ingredient2", "top", "bottom", "left", "right", "middle", "items");

    @Inject(
        method = "apply",
        at = @At("HEAD"))
    private void ic2$applyRecipeCompatibility(final Map<ResourceLocation, JsonElement> recipes,
                                              final ResourceManager resourceManager,
                                              final ProfilerFiller profiler,
                                              final CallbackInfo callbackInfo)
    {
        // A null or empty map leaves nothing to rewrite.
        if (recipes == null || recipes.isEmpty()) return;

        int changedRecipes = 0;
        int changedEntries = 0;
        for (final Map.Entry<ResourceLocation, JsonElement> entry : recipes.entrySet())
        {
            final JsonElement element = entry.getValue();
            if (element == null || !element.isJsonObject()) continue;
            final JsonObject recipe = element.getAsJsonObject();
            normalizeCreateMechanicalCraftingSchema(recipe);
            // A one-element array serves as a mutable counter shared by all recursive calls, and
            // it restarts at zero for each recipe.
            final int[] replacements = new int[] { 0 };
            // The top level starts outside ingredient context, so a bare dried-kelp string is only
            // swapped under an ingredient-like field or inside an {"item": ...} object.
            rewriteIngredients(recipe, false, replacements);
            if (replacements[0] > 0)
            {
                ++changedRecipes;
                changedEntries += replacements[0];
            }
        }

        // Logging happens only when at least one swap occurred.
        if (changedEntries > 0)
        {
            IC2.log.info(LogCategory.Recipe,
                "[IC2 Recipe Compatibility] Added IC2 rubber as a dried-kelp alternative in %d recipe(s) (%d ingredient(s)).",
                changedRecipes,
                changedEntries);
        }
    }


    /**
     * Acts only when "type" is the string "create:mechanical_crafting" and "acceptMirrored" is
     * present. If "accept_mirrored" already exists, both keys are left as they are.
     */
    private static void normalizeCreateMechanicalCraftingSchema(final JsonObject recipe)
    {
        if (!recipe.has("type") || !recipe.get("type").isJsonPrimitive()) return;
        if (!"create:mechanical_crafting".equals(recipe.get("type").getAsString())) return;
        if (!recipe.has("acceptMirrored") || recipe.has("accept_mirrored")) return;

        // The value is copied under the snake_case key before the camelCase key is removed.
        recipe.add("accept_mirrored", recipe.get("acceptMirrored").deepCopy());
        recipe.remove("acceptMirrored");
    }

    /**
     * Walks the tree depth first; ingredientContext says whether a plain dried-kelp string at this
     * level counts as an ingredient.
     */
    private static void rewriteIngredients(final JsonElement element, final boolean ingredientContext, final int[] replacements)
    {
        if (element == null || element.isJsonNull()) return;

        if (element.isJsonObject())
        {
            final JsonObject object = element.getAsJsonObject();
            final JsonElement itemElement = object.get("item");
            // An {"item": "minecraft:dried_kelp"} object becomes, in any context, a compound
            // ingredient of dried kelp or the c:rubber tag, other fields kept; returning skips
            // walking it again.
            if (isDriedKelp(itemElement))
            {
                object.remove("item");
                object.addProperty("type", "neoforge:compound");
                object.add("children", driedKelpOrRubber());
                ++replacements[0];
                return;
            }

            // The loop iterates a snapshot of the keys because values are replaced while walking.
            for (final String key : new ArrayList<>(object.keySet()))
            {
                final String normalizedKey = normalizeFieldName(key);
                // A skipped field's whole subtree stays unchanged, even if it sits inside
                // ingredient context.
                if (NON_INGREDIENT_FIELDS.contains(normalizedKey)) continue;

                // Ingredient context is inherited downward, e.g. under "key": {"K":
                // "minecraft:dried_kelp"}, the key "K" is not an ingredient name but still becomes
                // [{"item": "minecraft:dried_kelp"}, {"tag": "c:rubber"}].
                final boolean childIsIngredient = ingredientContext || isIngredientField(normalizedKey);
                final JsonElement child = object.get(key);
                if (childIsIngredient && isDriedKelp(child))
                {
                    // For example, "input": "minecraft:dried_kelp" becomes "input": [{"item":
                    // "minecraft:dried_kelp"}, {"tag": "c:rubber"}].
                    object.add(key, driedKelpOrRubber());
                    ++replacements[0];
                }
                else
                {
                    rewriteIngredients(child, childIsIngredient, replacements);
                }
            }
        }
        else if (element.isJsonArray())
        {
            final JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); ++i)
            {
                final JsonElement child = array.get(i);
                // Arrays pass on their context unchanged. Under "ingredients", element
                // "minecraft:dried_kelp" is replaced by the two-option array, which nests an array
                // inside the list.
                if (ingredientContext && isDriedKelp(child))
                {
                    array.set(i, driedKelpOrRubber());
                    ++replacements[0];
                }
                else
                {
                    // Objects and arrays in the list are walked with the same context, and other
                    // strings are left alone.
                    rewriteIngredients(child, ingredientContext, replacements);
                }
            }
        }
    }

    /**
     * Lowercases every character and puts an underscore before each uppercase letter except the
     * first, so "acceptMirrored" becomes "accept_mirrored" and "ID" becomes "i_d".
     */
    private static String normalizeFieldName(final String key)
    {
        final StringBuilder builder = new StringBuilder(key.length() + 4);
        for (int i = 0; i < key.length(); ++i)
        {
            final char ch = key.charAt(i);
            if (Character.isUpperCase(ch) && i > 0) builder.append('_');
            builder.append(Character.toLowerCase(ch));
        }
        return builder.toString();
    }

    /**
     * The substring tests widen the match, so "extra_inputs" or "raw_material" counts even though
     * neither is listed.
     */
    private static boolean isIngredientField(final String normalizedKey)
    {
        return INGREDIENT_FIELDS.contains(normalizedKey)
            || normalizedKey.contains("ingredient")
            || normalizedKey.contains("input")
            || normalizedKey.contains("catalyst")
            || normalizedKey.contains("material");
    }

    /**
     * The two options of the alternative: [{"item": "minecraft:dried_kelp"}, {"tag": "c:rubber"}].
     */
    private static JsonArray driedKelpOrRubber()
    {
        // New objects are built on each call, so no two swapped sites share a JSON node.
        final JsonObject kelp = new JsonObject();
        kelp.addProperty("item", DRIED_KELP);
        final JsonObject rubber = new JsonObject();
        rubber.addProperty("tag", RUBBER_TAG);
        final JsonArray options = new JsonArray();
        options.add(kelp);
        options.add(rubber);
        return options;
    }

    /**
     * Only a JSON string exactly equal to the id matches; objects, numbers and differently written
     * ids such as "dried_kelp" do not.
     */
    private static boolean isDriedKelp(final JsonElement element)
    {
        return element != null
            && element.isJsonPrimitive()
            && element.getAsJsonPrimitive().isString()
            && DRIED_KELP.equals(element.getAsString());
    }

}
