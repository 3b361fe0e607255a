/*
 * Builds a recipe as a Gson JsonObject. A factory method fixes the recipe type string, fluent
 * setters record one ingredient, one or more outputs and optional integer parameters, and build()
 * turns that state into JSON. Setters only store values, and build() does all the completeness
 * checks. build() reads the state without clearing it, so the same builder can be built again, or
 * extended after a build.
 */
package ic2.api.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AddonRecipeBuilder {
    private final String type;
    private String ingredientItem;
    private String ingredientTag;
    /**
     * Defaults to 1 when no count is given, and build() writes a count property only when it is
     * above 1.
     */
    private int ingredientCount = 1;
    private final List<OutputEntry> results = new ArrayList<>();
    /**
     * These boxed fields stay null until their setter runs, and build() emits a property only when
     * the field is non-null. An unset field is left out, while an explicit 0 is still written.
     */
    private Integer minHeat;
    private Integer duration;
    private Integer fluid;
    private Integer hardness;

    private AddonRecipeBuilder(String type) { this.type = Objects.requireNonNull(type, "type"); }

    public static AddonRecipeBuilder macerator() { return new AddonRecipeBuilder("ic2:macerator"); }
    public static AddonRecipeBuilder compressor() { return new AddonRecipeBuilder("ic2:compressor"); }
    public static AddonRecipeBuilder extractor() { return new AddonRecipeBuilder("ic2:extractor"); }
    public static AddonRecipeBuilder centrifuge() { return new AddonRecipeBuilder("ic2:centrifuge"); }
    public static AddonRecipeBuilder blastFurnace() { return new AddonRecipeBuilder("ic2:blast_furnace"); }
    public static AddonRecipeBuilder blockCutter() { return new AddonRecipeBuilder("ic2:block_cutter"); }
    public static AddonRecipeBuilder oreWasher() { return new AddonRecipeBuilder("ic2:ore_washer"); }
    public static AddonRecipeBuilder metalFormerCutting() { return new AddonRecipeBuilder("ic2:metal_former_cutting"); }
    public static AddonRecipeBuilder metalFormerExtruding() { return new AddonRecipeBuilder("ic2:metal_former_extruding"); }
    public static AddonRecipeBuilder metalFormerRolling() { return new AddonRecipeBuilder("ic2:metal_former_rolling"); }

    public AddonRecipeBuilder inputItem(String itemId) { return inputItem(itemId, 1); }
    /**
     * Replaces any earlier ingredient: setting an item clears a tag set before it. The count is
     * clamped, so 0 or -5 becomes 1.
     */
    public AddonRecipeBuilder inputItem(String itemId, int count) {
        this.ingredientItem = Objects.requireNonNull(itemId, "itemId");
        this.ingredientTag = null;
        this.ingredientCount = Math.max(1, count);
        return this;
    }
    public AddonRecipeBuilder inputTag(String tagId) { return inputTag(tagId, 1); }
    /**
     * Mirrors inputItem: it clears the item, so only the most recent ingredient call counts.
     */
    public AddonRecipeBuilder inputTag(String tagId, int count) {
        this.ingredientTag = Objects.requireNonNull(tagId, "tagId");
        this.ingredientItem = null;
        this.ingredientCount = Math.max(1, count);
        return this;
    }
    public AddonRecipeBuilder output(String itemId) { return output(itemId, 1); }
    public AddonRecipeBuilder output(String itemId, int count) {
        // Outputs accumulate in call order and are never deduplicated, so calling output("x")
        // twice yields two separate entries.
        this.results.add(new OutputEntry(Objects.requireNonNull(itemId, "itemId"), Math.max(1, count)));
        return this;
    }
    /**
     * No range check here: any int, including a negative one, is stored and later written as
     * given.
     */
    public AddonRecipeBuilder minHeat(int heat) { this.minHeat = heat; return this; }
    public AddonRecipeBuilder duration(int durationTicks) { this.duration = durationTicks; return this; }
    public AddonRecipeBuilder fluid(int fluidAmount) { this.fluid = fluidAmount; return this; }
    public AddonRecipeBuilder hardness(int hardness) { this.hardness = hardness; return this; }

    public JsonObject build() {
        JsonObject root = new JsonObject();
        root.addProperty("type", type);
        JsonObject ingredient = new JsonObject();
        // At most one of item and tag is non-null, because each input setter nulls the other.
        if (ingredientItem != null) ingredient.addProperty("item", ingredientItem);
        else if (ingredientTag != null) ingredient.addProperty("tag", ingredientTag);
        else throw new IllegalStateException("Recipe must declare either an input item or input tag");
        if (ingredientCount > 1) ingredient.addProperty("count", ingredientCount);
        root.add("ingredient", ingredient);

        // Checked after the ingredient, so a builder that lacks both an ingredient and an output
        // reports the ingredient error.
        if (results.isEmpty()) throw new IllegalStateException("Recipe must declare at least one output result");
        // One output becomes a single object, for example {"item":"a","count":2}. Two or more
        // become an array of such objects in insertion order.
        if (results.size() == 1) {
            JsonObject res = new JsonObject();
            res.addProperty("item", results.get(0).item());
            if (results.get(0).count() > 1) res.addProperty("count", results.get(0).count());
            root.add("result", res);
        } else {
            JsonArray array = new JsonArray();
            for (OutputEntry entry : results) {
                JsonObject res = new JsonObject();
                res.addProperty("item", entry.item());
                if (entry.count() > 1) res.addProperty("count", entry.count());
                array.add(res);
            }
            root.add("result", array);
        }

        if (minHeat != null) root.addProperty("minHeat", minHeat);
        if (duration != null) root.addProperty("duration", duration);
        if (fluid != null) root.addProperty("fluid", fluid);
        if (hardness != null) root.addProperty("hardness", hardness);
        return root;
    }

    private record OutputEntry(String item, int count) {}
}
