/*
 * Builds ore washer recipes automatically from the game's smelting and blasting recipes and from
 * the common ores and raw materials item tags. Each candidate item's registry path is reduced to a
 * material name, which picks either a fixed output set (purified item, small dusts, stone dust) or
 * a dust found by tag or by an ic2 id. A set of processed items is passed to every helper so that
 * no item is handled twice, and items that already have an ore washer recipe are only marked as
 * processed.
 */
package ic2.core.recipe;

import ic2.api.recipe.Recipes;
import ic2.core.ref.Ic2Items;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;

public final class OreWasherCompatibility {

    private static final TagKey<Item> ORES = itemTag("c:ores");

    private static final TagKey<Item> RAW_MATERIALS = itemTag("c:raw_materials");

    private OreWasherCompatibility() {}

    /**
     * Smelting inputs are scanned first, then blasting inputs, then raw materials, then ores. The
     * first pass to register an item decides whether it counts as an ore, because every later pass
     * skips processed items.
     */
    public static void addAutomaticRecipes(RecipeManager recipeManager, BasicMachineRecipeManager oreWasher) {
        Set<Item> processed = new HashSet<>();

        for (RecipeHolder<SmeltingRecipe> holder : recipeManager.getAllRecipesFor(RecipeType.SMELTING)) {

            addFromCookingRecipe(holder.value(), oreWasher, processed);
        }


        for (RecipeHolder<BlastingRecipe> holder : recipeManager.getAllRecipesFor(RecipeType.BLASTING)) {
            addFromCookingRecipe(holder.value(), oreWasher, processed);
        }

        tryAddFromTag(RAW_MATERIALS, oreWasher, processed, false);
        tryAddFromTag(ORES, oreWasher, processed, true);
    }

    private static void addFromCookingRecipe(AbstractCookingRecipe cookingRecipe, BasicMachineRecipeManager oreWasher, Set<Item> processed) {
        ItemStack result = cookingRecipe.getResultItem(null);
        // The result stack is only checked for emptiness. Recipes with more than one ingredient
        // are ignored.
        if (result.isEmpty() || cookingRecipe.getIngredients().size() != 1) {
            return;
        }

        Ingredient ingredient = cookingRecipe.getIngredients().getFirst();
        // Every item the ingredient accepts is a candidate, so one recipe can add several washer
        // recipes.
        for (ItemStack input : ingredient.getItems()) {
            if (input.isEmpty() || !isOreOrRawMaterial(input)) {
                continue;
            }

            Item item = input.getItem();
            if (!processed.contains(item)) {
                // The ore flag comes from the item itself, and it sets the stone dust count and
                // the generic dust count.
                boolean ore = isOre(input);
                addRecipeForItem(item, oreWasher, processed, ore);
            }
        }
    }

    private static void tryAddFromTag(TagKey<Item> tag, BasicMachineRecipeManager oreWasher, Set<Item> processed, boolean isOre) {
        // Any throwable ends the scan of this tag. Recipes added before it remain.
        try {
            for (ItemStack stack : Ingredient.of(tag).getItems()) {
                if (!stack.isEmpty()) {
                    Item item = stack.getItem();

                    if (!processed.contains(item)) {
                        String path = BuiltInRegistries.ITEM.getKey(item).getPath();
                        // Storage blocks listed in the tag are excluded here by name.
                        if (!path.endsWith("_block") && !path.endsWith("_blocks")) {
                            addRecipeForItem(item, oreWasher, processed, isOre);
                        }
                    }
                }
            }
        } catch (Throwable ignored) {

        }
    }

    private static void addRecipeForItem(Item item, BasicMachineRecipeManager oreWasher, Set<Item> processed, boolean isOre) {
        ItemStack sample = new ItemStack(item);

        // An existing recipe is never replaced. The item is still marked so later passes skip it.
        if (oreWasher.getRecipe(sample) != null) {
            processed.add(item);
            return;
        }

        String material = extractMaterialName(sample);
        if (material == null || material.isBlank()) {
            // Items with no usable material are not marked, so a later pass may try them again.
            // The same path gives the same result.
            return;
        }

        List<ItemStack> outputs = getOutputsForMaterial(material, isOre);
        if (outputs == null || outputs.isEmpty()) {
            return;
        }

        CompoundTag meta = new CompoundTag();
        meta.putInt("amount", 1000);

        oreWasher.addRecipe(Recipes.inputFactory.forItem(item), outputs, meta, false);
        processed.add(item);
    }

    private static boolean isOreOrRawMaterial(ItemStack stack) {

        // Tagged items qualify at once. Untagged items qualify by name prefix or by an _ore
        // suffix.
        if (stack.is(ORES) || stack.is(RAW_MATERIALS)) {
            return true;
        }

        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        return isOrePath(path) || path.startsWith("raw_") || path.startsWith("crushed_raw_") || path.startsWith("crushed_") || path.startsWith("raw/");
    }

    private static boolean isOre(ItemStack stack) {
        if (stack.is(ORES)) {
            return true;
        }

        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        return isOrePath(path);
    }

    private static boolean isOrePath(String path) {
        // Any path ending in _ore counts as an ore, whatever its prefix.
        return path.endsWith("_ore") || path.startsWith("deepslate_") && path.endsWith("_ore");
    }

    private static String extractMaterialName(ItemStack stack) {
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();

        // Only the segment after the last slash is examined. For example, "ore/tin" becomes "tin",
        // matches no rule and returns null.
        if (path.contains("/")) {
            path = path.substring(path.lastIndexOf('/') + 1);
        }

        if (path.endsWith("_block") || path.endsWith("_blocks")) {
            return null;
        }

        // crushed_raw_ must be tested before raw_ and crushed_. Otherwise "crushed_raw_gold" would
        // give "raw_gold" instead of "gold".
        if (path.startsWith("crushed_raw_")) {
            return path.substring("crushed_raw_".length());
        }
        if (path.startsWith("raw_")) {
            return path.substring("raw_".length());
        }
        if (path.endsWith("_raw")) {
            return path.substring(0, path.length() - "_raw".length());
        }

        // At most one of each prefix is stripped, in this order, before the ore suffixes are
        // checked. For example, "deepslate_iron_ore" becomes "iron_ore" and then "iron".
        if (path.startsWith("deepslate_")) {
            path = path.substring("deepslate_".length());
        }
        if (path.startsWith("nether_")) {
            path = path.substring("nether_".length());
        }
        if (path.startsWith("end_")) {
            path = path.substring("end_".length());
        }

        if (path.endsWith("_ore")) {
            return path.substring(0, path.length() - "_ore".length());
        }
        if (path.startsWith("ore_")) {
            return path.substring("ore_".length());
        }
        if (path.endsWith("_ores")) {
            return path.substring(0, path.length() - "_ores".length());
        }

        if (path.startsWith("crushed_")) {
            return path.substring("crushed_".length());
        }

        // Returning null makes addRecipeForItem add nothing for this item.
        return null;
    }

    private static List<ItemStack> getOutputsForMaterial(String material, boolean isOre) {
        // Ores give two stone dust and raw materials give one. The same stack object is shared by
        // each returned list.
        int stoneCount = isOre ? 2 : 1;
        ItemStack stoneDust = new ItemStack(Ic2Items.STONE_DUST, stoneCount);

        // Seven known materials get a purified item, two small dusts and the stone dust. Uranium
        // pairs its purified item with small lead dust.
        switch (material.toLowerCase(Locale.ROOT)) {
            case "iron":    return List.of(new ItemStack(Ic2Items.PURIFIED_IRON), new ItemStack(Ic2Items.SMALL_IRON_DUST, 2), stoneDust);
            case "copper":  return List.of(new ItemStack(Ic2Items.PURIFIED_COPPER), new ItemStack(Ic2Items.SMALL_COPPER_DUST, 2), stoneDust);
            case "gold":    return List.of(new ItemStack(Ic2Items.PURIFIED_GOLD), new ItemStack(Ic2Items.SMALL_GOLD_DUST, 2), stoneDust);
            case "tin":     return List.of(new ItemStack(Ic2Items.PURIFIED_TIN), new ItemStack(Ic2Items.SMALL_TIN_DUST, 2), stoneDust);
            case "lead":    return List.of(new ItemStack(Ic2Items.PURIFIED_LEAD), new ItemStack(Ic2Items.SMALL_LEAD_DUST, 2), stoneDust);
            case "silver":  return List.of(new ItemStack(Ic2Items.PURIFIED_SILVER), new ItemStack(Ic2Items.SMALL_SILVER_DUST, 2), stoneDust);
            case "uranium": return List.of(new ItemStack(Ic2Items.PURIFIED_URANIUM), new ItemStack(Ic2Items.SMALL_LEAD_DUST, 2), stoneDust);
        }

        // Any other material falls back to a single dust. For a material "zinc" with a dust
        // available, an ore yields 2 dust plus 2 stone dust, and a raw material yields 1 plus 1.
        Item dust = findDustForMaterial(material);
        if (dust == null) {
            return null;
        }

        int dustCount = isOre ? 2 : 1;
        return List.of(new ItemStack(dust, dustCount), stoneDust);
    }

    private static Item findDustForMaterial(String material) {
        if (material == null || material.isBlank()) {
            return null;
        }

        try {
            TagKey<Item> dustTag = itemTag("c:dusts/" + material);
            ItemStack[] taggedDusts = Ingredient.of(dustTag).getItems();
            if (taggedDusts.length > 0) {
                // When several items carry the tag, the one with the alphabetically smallest
                // registry id wins, so the choice does not depend on tag order.
                return Arrays.stream(taggedDusts)
                        .map(ItemStack::getItem)
                        .distinct()
                        .sorted(Comparator.comparing(item -> BuiltInRegistries.ITEM.getKey(item).toString()))
                        .findFirst()
                        .orElse(null);
            }
        } catch (Throwable ignored) {

        }

        // The fallback looks up an item with id ic2:<material>_dust. If it is absent, null is
        // returned and no recipe is made.
        ResourceLocation ic2DustId = ResourceLocation.fromNamespaceAndPath("ic2", material + "_dust");
        return BuiltInRegistries.ITEM.getOptional(ic2DustId).orElse(null);
    }

    private static TagKey<Item> itemTag(String id) {
        // The id must be in namespace:path form, as in the c: tags used in this class.
        return TagKey.create(Registries.ITEM, ResourceLocation.parse(id));
    }
}
