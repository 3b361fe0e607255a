/*
 * Builds macerator recipes automatically from data already loaded in the game, so that materials
 * added by other mods can be crushed into dust. addAutomaticRecipes runs three passes in a fixed
 * order: it crushes ores and raw materials fed to smelting or blasting, copies recipes from
 * crushing-style recipe types, and maps registered dust items to ores, raw materials, ingots, gems
 * and blocks by common tags, item names and a hard-coded list. Every add is skipped when the
 * macerator already has a recipe for that input, so whichever pass registers an input first wins.
 * The recipe manager and the macerator manager passed in are the only shared state; the class
 * keeps no state of its own.
 */
package ic2.core.recipe;

import ic2.api.recipe.Recipes;
import ic2.core.IC2;
import ic2.core.util.LogCategory;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;

/**
 * Static-only utility; every method is static and the private constructor blocks instances.
 */
public final class MaceratorCompatibility {
	/**
	 * Parent tags in the shared "c" namespace. The classifiers below check these before they fall
	 * back to guessing from item ids.
	 */
	private static final TagKey<Item> ORES = itemTag("c:ores");
	private static final TagKey<Item> RAW_MATERIALS = itemTag("c:raw_materials");
	private static final TagKey<Item> INGOTS = itemTag("c:ingots");
	private static final TagKey<Item> DUSTS = itemTag("c:dusts");
	private static final TagKey<Item> GEMS = itemTag("c:gems");
	private static final TagKey<Item> STORAGE_BLOCKS = itemTag("c:storage_blocks");

	private MaceratorCompatibility() {
	}

	/** Adds macerator recipes derived from cooking recipes, other mods' crushing recipes and registered dust items. */
	public static void addAutomaticRecipes(RecipeManager recipeManager, BasicMachineRecipeManager macerator) {
		// Add crush recipes from smelting and blasting recipes that turn an ore or
		// 'raw' material into an ingot, where a matching dust item exists.
		try {
			// Smelting runs before blasting, so when both cook the same input, the
			// smelting-derived dust recipe is the one that stays.
			for (RecipeHolder<SmeltingRecipe> holder : recipeManager.getAllRecipesFor(RecipeType.SMELTING))
				addFromCookingRecipe(holder.value(), macerator);
			for (RecipeHolder<BlastingRecipe> holder : recipeManager.getAllRecipesFor(RecipeType.BLASTING))
				addFromCookingRecipe(holder.value(), macerator);
		} catch (Throwable t) {
			// Each pass has its own try block, so a failure in one pass is logged by message only
			// and the later passes still run.
			IC2.log.warn(LogCategory.General, "[MaceratorCompatibility] Error processing cooking recipes: %s", t.getMessage());
		}

		// Scan for likely "crushing"/"milling"-style recipes from other mods (the
		// heuristic treats anything whose recipe type id or recipe id contains
		// 'crush' or 'milling' or similar) and copy them into the macerator.
		try {
			// Runs after the cooking pass, so cooking-derived recipes win over copied crushing
			// recipes for the same input.
			addFromExternalCrushingRecipes(recipeManager, macerator);
		} catch (Throwable t) {
			IC2.log.warn(LogCategory.General, "[MaceratorCompatibility] Error processing external crushing recipes: %s", t.getMessage());
		}

		// Scan registered items for dusts and import common ore/ingot material recipes
		// for mods that do not expose their crushing recipes via recipe types. This is
		// item-registry + tag based.
		try {
			// Runs last, so tag and name guesses only fill inputs that the earlier passes left
			// without a recipe.
			addFromModdedDusts(macerator);
		} catch (Throwable t) {
			IC2.log.warn(LogCategory.General, "[MaceratorCompatibility] Error processing modded dusts: %s", t.getMessage());
		}
	}

	/** Converts a cooking recipe's result ingot and raw input(s) into a macerator dust recipe. */
	private static void addFromCookingRecipe(AbstractCookingRecipe cookingRecipe, BasicMachineRecipeManager macerator) {
		try {
			// Only consider recipes that smelt into ingots (e.g. metal-related cooking)
			ItemStack ingot = cookingRecipe.getResultItem(null);
			// Recipes with more than one ingredient are skipped, because a macerator recipe maps
			// exactly one input to its output.
			if (ingot.isEmpty() || !isIngot(ingot) || cookingRecipe.getIngredients().size() != 1)
				return;

			// Find a matching dust to produce from the ingot (tagged dust first, then same-namespace or ic2 dust)
			Item dust = findDustForIngot(ingot);
			// Without a dust to give, the recipe is dropped; no dust item is ever created here.
			if (dust == null || dust == Items.AIR)
				return;

			// The ingredient can match several items, for example stone and deepslate variants of
			// one ore, and each one gets its own recipe below.
			Ingredient ingredient = cookingRecipe.getIngredients().getFirst();
			for (ItemStack input : ingredient.getItems()) {
				// Inputs that are not ores or raw materials are skipped, so cooking recipes that
				// only turn a dust back into an ingot produce nothing.
				if (input.isEmpty() || input.getItem() == Items.AIR || !isOreOrRawMaterial(input) || macerator.getRecipe(input) != null)
					continue;
				// Ores give 2 dust and anything else gives 1. Here a raw item such as raw_iron
				// gets 1, while the tag pass in addFromModdedDusts gives raw materials 2.
				int dustCount = isOre(input) ? 2 : 1;
				// The recipe is keyed on the item alone, so components on the sample stack are
				// ignored. The null and false arguments are passed unchanged for every recipe in
				// this class.
				macerator.addRecipe(Recipes.inputFactory.forItem(input.getItem()),
						null,
						false,
						new ItemStack[]{new ItemStack(dust, dustCount)});
			}
		} catch (Throwable ignored) {
			// Defensive: some recipes may not behave as expected across versions/mods.
		}
	}

	/**
	 * Scan for recipes that look like material-crushing recipes from other mods and add
	 * equivalents to the macerator mapping. Does best-effort parsing using reflection
	 * and common APIs, so it won't hard-depend on other mod internals.
	 */
	private static void addFromExternalCrushingRecipes(RecipeManager recipeManager, BasicMachineRecipeManager macerator) {
		// Every loaded recipe of every type is visited. Each one is handled inside its own try, so
		// a recipe that throws is skipped and the scan goes on.
		for (RecipeHolder<?> holder : recipeManager.getRecipes()) {
			try {
				Recipe<?> recipe = holder.value();
				ResourceLocation recipeId = holder.id();
				// Recipes in the ic2 namespace are left out, so the mod's own crushing recipes are
				// never copied back into the macerator.
				if (recipeId != null && "ic2".equals(recipeId.getNamespace()))
					continue; // skip ic2 recipes we don't want to alter

				// Check recipe type id (e.g. mekanism:crushing) or recipe id path for 'crush'/'milling'/'pulverize'
				ResourceLocation typeId = BuiltInRegistries.RECIPE_TYPE.getKey(recipe.getType());
				// A type with no registry key becomes an empty path, which matches none of the
				// words below, so only the recipe id can qualify it.
				String typePath = typeId != null ? typeId.getPath().toLowerCase(Locale.ROOT) : "";
				String recipePath = recipeId != null ? recipeId.getPath().toLowerCase(Locale.ROOT) : "";
				// Type paths are matched by substring, so "mod:sag_mill" and "mod:crushing" both
				// qualify. Recipe ids only qualify by a folder-style prefix, so "a:crushing/iron"
				// matches but "a:crushing_iron" does not.
				boolean isCrushing = typePath.contains("crush") || typePath.contains("milling") || typePath.contains("mill") || typePath.contains("pulveriz") || typePath.contains("grind") || typePath.contains("macerat") || typePath.contains("sag_mill") || recipePath.contains("crushing/") || recipePath.contains("milling/") || recipePath.contains("pulverizing/") || recipePath.contains("grinding/");

				if (!isCrushing)
					continue;

				// Try to get a safe result
				ItemStack result = getSafeResult(recipe);
				// A crushing recipe whose output cannot be read by any strategy in getSafeResult
				// is dropped.
				if (result.isEmpty() || result.getItem() == Items.AIR)
					continue;

				// Try to get a single input ingredient if possible
				List<Ingredient> ingredients = getSafeIngredients(recipe);
				// An empty list, which means no ingredient could be read, is rejected here as well
				// as multi-input recipes.
				if (ingredients.size() != 1)
					continue;

				Ingredient ingredient = ingredients.get(0);
				for (ItemStack input : ingredient.getItems()) {
					if (input.isEmpty() || input.getItem() == Items.AIR)
						continue;
					// A recipe whose output is its own input item would only loop back, so it is
					// not mapped.
					if (input.is(result.getItem()))
						continue; // don't map identity recipes
					if (macerator.getRecipe(input) != null)
						continue;
					// The result is copied for each input, so the recipes never share one
					// ItemStack that could be changed through another.
					macerator.addRecipe(Recipes.inputFactory.forItem(input.getItem()), null, false, new ItemStack[] { result.copy() });
				}
			} catch (Throwable ignored) {
				// Any recipe may not conform to the API we use; continue safely.
			}
		}
	}

	/** Best-effort retrieval of a recipe output ItemStack without hard-depending on mod internals. */
	private static ItemStack getSafeResult(Recipe<?> recipe) {
		// Try the common vanilla method first.
		try {
			// The first non-empty stack found wins, and later strategies are only tried when
			// earlier ones throw or come back empty.
			ItemStack res = recipe.getResultItem(null);
			if (res != null && !res.isEmpty()) return res;
		} catch (Throwable ignored) {
		}

		// Try getResultItem(RegistryAccess.EMPTY)
		try {
			// Some recipe classes read the registry argument and fail on null, so an empty
			// registry access is tried as the second attempt.
			ItemStack res = recipe.getResultItem(RegistryAccess.EMPTY);
			if (res != null && !res.isEmpty()) return res;
		} catch (Throwable ignored) {
		}

		// Try other common method names via reflection
		String[] tries = new String[] { "getResult", "getOutput", "getResultItem", "getRollableResults" };
		// The method names are looked up by reflection as public no-argument methods on the
		// runtime class; any that are missing throw and are skipped.
		for (String mName : tries) {
			try {
				Method m = recipe.getClass().getMethod(mName);
				Object obj = m.invoke(recipe);
				if (obj instanceof ItemStack) {
					ItemStack stack = (ItemStack) obj;
					if (!stack.isEmpty()) return stack;
				} else if (obj instanceof List) {
					List<?> list = (List<?>) obj;
					// For list results only the first entry is used, so extra or chance-based
					// outputs of the other mod's recipe are dropped.
					if (!list.isEmpty()) {
						Object first = list.get(0);
						if (first instanceof ItemStack) {
							ItemStack s = (ItemStack) first;
							if (!s.isEmpty()) return s;
						} else {
							// Unknown list element type: try getStack()
							try {
								// Non-ItemStack list entries are probed for a public getStack
								// method, which covers wrapper objects that hold a stack.
								Method getStack = first.getClass().getMethod("getStack");
								Object stackObj = getStack.invoke(first);
								if (stackObj instanceof ItemStack) {
									ItemStack s2 = (ItemStack) stackObj;
									if (!s2.isEmpty()) return s2;
								}
							} catch (Throwable ignored) {
							}
						}
					}
				}
			} catch (Throwable ignored) {
			}
		}

		// fallback
		return ItemStack.EMPTY;
	}

	/** Best-effort retrieval of ingredient list without hard-depending on mod internals. */
	private static List<Ingredient> getSafeIngredients(Recipe<?> recipe) {
		try {
			// The standard ingredient list is used when it is non-empty; it may still hold several
			// ingredients, which the caller then rejects.
			List<Ingredient> ingredients = recipe.getIngredients();
			if (ingredients != null && !ingredients.isEmpty()) return ingredients;
		} catch (Throwable ignored) {
		}

		// Try getInput() or getIngredient()
		String[] methods = new String[] { "getInput", "getIngredient" };
		for (String mName : methods) {
			try {
				Method m = recipe.getClass().getMethod(mName);
				Object obj = m.invoke(recipe);
				// A single Ingredient returned by reflection is wrapped in a one-element immutable
				// list, which is the form the caller expects.
				if (obj instanceof Ingredient) {
					Ingredient ing = (Ingredient) obj;
					if (!ing.isEmpty()) return List.of(ing);
				} else if (obj != null) {
					// Try calling asIngredient()
					try {
						// Other return types are tried as wrappers that can convert themselves
						// through asIngredient.
						Method asIng = obj.getClass().getMethod("asIngredient");
						Object ingObj = asIng.invoke(obj);
						if (ingObj instanceof Ingredient) {
							Ingredient ingredient = (Ingredient) ingObj;
							if (!ingredient.isEmpty()) return List.of(ingredient);
						}
					} catch (Throwable ignored) {
					}
				}
			} catch (Throwable ignored) {
			}
		}
		// An empty list is the failure value; callers treat it as "no usable input" and never get
		// null.
		return List.of();
	}

	/**
	 * The set holds each dust item once, even if several checks would match it. HashSet iteration
	 * order is unspecified, so when two dusts share a material, which one claims a shared input
	 * first is not fixed.
	 */
	private static void addFromModdedDusts(BasicMachineRecipeManager macerator) {
		Set<Item> registeredDusts = new HashSet<>();
		// The whole item registry is scanned once here. addFromItemNames scans it again for every
		// dust found, so the cost grows with dusts times items.
		for (Item item : BuiltInRegistries.ITEM) {
			if (item == null || item == Items.AIR)
				continue;
			ItemStack stack = new ItemStack(item);
			if (isDust(stack))
				registeredDusts.add(item);
		}

		// For each dust, matching inputs are tried in this order: material tags, then item names,
		// then the hard-coded list. Because of the first-wins rule, tags take priority for any
		// input.
		for (Item dustItem : registeredDusts) {
			String material = extractMaterialFromDust(dustItem);
			if (material == null || material.isBlank())
				continue;
			// Ratios are 2 for ores and raw materials, 1 for ingots and gems, and 9 for storage
			// blocks. For a dust whose material is "tin", the first lookup reads tag c:ores/tin.
			addFromTag(itemTag("c:ores/" + material), macerator, dustItem, 2);
			addFromTag(itemTag("c:raw_materials/" + material), macerator, dustItem, 2);
			addFromTag(itemTag("c:ingots/" + material), macerator, dustItem, 1);
			addFromTag(itemTag("c:gems/" + material), macerator, dustItem, 1);
			addFromTag(itemTag("c:storage_blocks/" + material), macerator, dustItem, 9);

			// Fallback for mods/tags that do not line up with c:*/material exactly.
			addFromItemNames(material, dustItem, macerator);
			// Hard-coded vanilla and mod item ids cover materials whose items follow none of the
			// tag or naming patterns.
			addKnownDirectInputs(material, dustItem, macerator);
		}
	}

	/**
	 * A tag with no entries gives no items, so an unknown material such as c:gems/iron simply adds
	 * nothing.
	 */
	private static void addFromTag(TagKey<Item> tag, BasicMachineRecipeManager macerator, Item outputDust, int outputCount) {
		try {
			if (outputDust == null || outputDust == Items.AIR || outputCount <= 0)
				return;
			// Turning the tag into an Ingredient lists every item currently bound to it, which
			// needs tags to be loaded at this point.
			ItemStack[] items = Ingredient.of(tag).getItems();
			for (ItemStack stack : items) {
				// Items that are the dust itself are skipped, since some mods tag a dust into a
				// parent group that also matches.
				if (stack.isEmpty() || stack.getItem() == Items.AIR || stack.is(outputDust) || macerator.getRecipe(stack) != null)
					continue;
				macerator.addRecipe(Recipes.inputFactory.forItem(stack.getItem()),
						null,
						false,
						new ItemStack[] { new ItemStack(outputDust, outputCount) });
			}
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Item paths are matched exactly, so for material "tin" the matches are raw_tin, tin_raw,
	 * tin_ore, any path ending in _tin_ore such as deepslate_tin_ore, tin_ingot, ingot_tin,
	 * tin_gem, gem_tin, tin_block and block_tin. Namespaces are ignored, so the same names from
	 * any mod all map to this dust.
	 */
	private static void addFromItemNames(String material, Item dustItem, BasicMachineRecipeManager macerator) {
		String lowerMat = material.toLowerCase(Locale.ROOT);
		for (Item item : BuiltInRegistries.ITEM) {
			if (item == null || item == Items.AIR || item == dustItem)
				continue;
			ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
			if (id == null)
				continue;
			String path = id.getPath().toLowerCase(Locale.ROOT);
			// The branches are checked in order and only the first match is used; a path matches
			// at most one of them anyway.
			if (path.equals("raw_" + lowerMat) || path.equals(lowerMat + "_raw")) {
				tryAddDirectItem(id, macerator, dustItem, 2);
			} else if (path.equals(lowerMat + "_ore") || path.endsWith("_" + lowerMat + "_ore")) {
				tryAddDirectItem(id, macerator, dustItem, 2);
			} else if (path.equals(lowerMat + "_ingot") || path.equals("ingot_" + lowerMat)) {
				tryAddDirectItem(id, macerator, dustItem, 1);
			} else if (path.equals(lowerMat + "_gem") || path.equals("gem_" + lowerMat)) {
				tryAddDirectItem(id, macerator, dustItem, 1);
			} else if (path.equals(lowerMat + "_block") || path.equals("block_" + lowerMat)) {
				tryAddDirectItem(id, macerator, dustItem, 9);
			}
		}
	}

	/**
	 * The switch matches the material string exactly and case-sensitively, as taken from the
	 * dust's tag or item path. The "lapis" and "lapis_lazuli" style pairs catch both common
	 * spellings.
	 */
	private static void addKnownDirectInputs(String material, Item dustItem, BasicMachineRecipeManager macerator) {
		switch (material) {
			case "obsidian":
				tryAddDirectItem("minecraft:obsidian", macerator, dustItem, 4);
				tryAddDirectItem("minecraft:crying_obsidian", macerator, dustItem, 4);
				break;
			case "refined_obsidian":
				tryAddDirectItem("mekanism:ingot_refined_obsidian", macerator, dustItem, 1);
				break;
			case "coal":
				tryAddDirectItem("minecraft:coal", macerator, dustItem, 1);
				tryAddDirectItem("minecraft:coal_ore", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:deepslate_coal_ore", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:coal_block", macerator, dustItem, 9);
				break;
			case "charcoal":
				tryAddDirectItem("minecraft:charcoal", macerator, dustItem, 1);
				break;
			case "diamond":
				tryAddDirectItem("minecraft:diamond", macerator, dustItem, 1);
				tryAddDirectItem("minecraft:diamond_ore", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:deepslate_diamond_ore", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:diamond_block", macerator, dustItem, 9);
				break;
			case "emerald":
				tryAddDirectItem("minecraft:emerald", macerator, dustItem, 1);
				tryAddDirectItem("minecraft:emerald_ore", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:deepslate_emerald_ore", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:emerald_block", macerator, dustItem, 9);
				break;
			case "lapis":
			case "lapis_lazuli":
				tryAddDirectItem("minecraft:lapis_lazuli", macerator, dustItem, 1);
				// Lapis ores and the block each give 9 dust here, unlike the ratio of 2 used for
				// other ores in this switch.
				tryAddDirectItem("minecraft:lapis_ore", macerator, dustItem, 9);
				tryAddDirectItem("minecraft:deepslate_lapis_ore", macerator, dustItem, 9);
				tryAddDirectItem("minecraft:lapis_block", macerator, dustItem, 9);
				break;
			case "quartz":
			case "nether_quartz":
				tryAddDirectItem("minecraft:quartz", macerator, dustItem, 1);
				tryAddDirectItem("minecraft:nether_quartz_ore", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:quartz_block", macerator, dustItem, 4);
				break;
			case "amethyst":
			case "amethyst_shard":
				tryAddDirectItem("minecraft:amethyst_shard", macerator, dustItem, 1);
				tryAddDirectItem("minecraft:amethyst_block", macerator, dustItem, 4);
				break;
			case "ender":
			case "ender_pearl":
				tryAddDirectItem("minecraft:ender_pearl", macerator, dustItem, 1);
				break;
			case "fluorite":
				tryAddDirectItem("mekanism:fluorite_gem", macerator, dustItem, 1);
				tryAddDirectItem("mekanism:ore_fluorite", macerator, dustItem, 2);
				tryAddDirectItem("mekanism:ore_deepslate_fluorite", macerator, dustItem, 2);
				tryAddDirectItem("mekanism:block_fluorite", macerator, dustItem, 9);
				break;
			case "bone":
				tryAddDirectItem("minecraft:bone", macerator, dustItem, 3); // 9 bone meal = 3 bones
				tryAddDirectItem("minecraft:bone_block", macerator, dustItem, 9);
				break;
			case "blaze":
			case "blaze_rod":
				tryAddDirectItem("minecraft:blaze_rod", macerator, dustItem, 2);
				break;
			case "clay":
				// Clay dust should map to clay ball or clay blocks for consistency
				tryAddDirectItem("minecraft:clay_ball", macerator, dustItem, 1);
				tryAddDirectItem("minecraft:clay", macerator, dustItem, 4);
				break;
			case "glowstone":
				tryAddDirectItem("minecraft:glowstone", macerator, dustItem, 4); // 4 dust = 1 glowstone block
				break;

			// Common metals
			case "iron":
				tryAddDirectItem("minecraft:iron_ingot", macerator, dustItem, 1);
				tryAddDirectItem("minecraft:raw_iron", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:iron_ore", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:deepslate_iron_ore", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:iron_block", macerator, dustItem, 9);
				// Raw metal blocks give 18, which is nine raw items at the raw ratio of 2 each.
				tryAddDirectItem("minecraft:raw_iron_block", macerator, dustItem, 18);
				break;
			case "gold":
				tryAddDirectItem("minecraft:gold_ingot", macerator, dustItem, 1);
				tryAddDirectItem("minecraft:raw_gold", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:gold_ore", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:deepslate_gold_ore", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:nether_gold_ore", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:gold_block", macerator, dustItem, 9);
				tryAddDirectItem("minecraft:raw_gold_block", macerator, dustItem, 18);
				break;
			case "copper":
				tryAddDirectItem("minecraft:copper_ingot", macerator, dustItem, 1);
				tryAddDirectItem("minecraft:raw_copper", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:copper_ore", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:deepslate_copper_ore", macerator, dustItem, 2);
				tryAddDirectItem("minecraft:copper_block", macerator, dustItem, 9);
				tryAddDirectItem("minecraft:raw_copper_block", macerator, dustItem, 18);
				break;
			case "netherite":
				tryAddDirectItem("minecraft:netherite_ingot", macerator, dustItem, 1);
				tryAddDirectItem("minecraft:netherite_block", macerator, dustItem, 9);
				// Ancient debris yields 2 dust
				tryAddDirectItem("minecraft:ancient_debris", macerator, dustItem, 2);
				break;
			case "redstone":
				tryAddDirectItem("minecraft:redstone_ore", macerator, dustItem, 9);
				tryAddDirectItem("minecraft:deepslate_redstone_ore", macerator, dustItem, 9);
				tryAddDirectItem("minecraft:redstone_block", macerator, dustItem, 9);
				break;

			default:
				// No default mappings for unknown materials.
				break;
		}
	}

	/**
	 * An id that fails to parse is swallowed, so a badly formed constant only skips that one
	 * mapping.
	 */
	private static void tryAddDirectItem(String itemId, BasicMachineRecipeManager macerator, Item outputDust, int count) {
		try {
			ResourceLocation loc = ResourceLocation.parse(itemId);
			tryAddDirectItem(loc, macerator, outputDust, count);
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Ids of items that are not registered resolve to nothing through getOptional, so entries for
	 * mods that are not installed are skipped without error.
	 */
	private static void tryAddDirectItem(ResourceLocation loc, BasicMachineRecipeManager macerator, Item outputDust, int count) {
		try {
			if (outputDust == null || outputDust == Items.AIR || count <= 0)
				return;
			Item inputItem = BuiltInRegistries.ITEM.getOptional(loc).orElse(null);
			if (inputItem != null && inputItem != Items.AIR && inputItem != outputDust) {
				ItemStack testStack = new ItemStack(inputItem);
				// The existing-recipe check keeps this method from replacing recipes added by the
				// earlier passes or by the mod itself.
				if (!testStack.isEmpty() && macerator.getRecipe(testStack) == null)
					macerator.addRecipe(Recipes.inputFactory.forItem(inputItem), null, false, new ItemStack[] { new ItemStack(outputDust, count) });
			}
		} catch (Throwable ignored) {
		}
	}

	/**
	 * The material comes from the first c:dusts/<material> tag on the item, for example
	 * c:dusts/iron gives "iron". The tag stream's order decides which one is used when an item
	 * carries several.
	 */
	private static String extractMaterialFromDust(Item dustItem) {
		try {
			for (TagKey<Item> tag : dustItem.builtInRegistryHolder().tags().toList()) {
				ResourceLocation loc = tag.location();
				if ("c".equals(loc.getNamespace()) && loc.getPath().startsWith("dusts/")) {
					String mat = loc.getPath().substring("dusts/".length());
					if (!mat.isBlank())
						return mat;
				}
			}
		} catch (Throwable ignored) {
		}

		// The item id is the fallback when no material tag matches. For example iron_dust gives
		// "iron", dust_tin gives "tin", crushed_copper gives "copper", and any other name gives
		// null.
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(dustItem);
		if (id == null)
			return null;
		String path = id.getPath();
		// Only the last path segment is kept, so "dusts/iron_dust" is read as "iron_dust".
		if (path.contains("/"))
			path = path.substring(path.lastIndexOf('/') + 1);
		if (path.startsWith("dust_"))
			return path.substring("dust_".length());
		if (path.endsWith("_dust"))
			return path.substring(0, path.length() - "_dust".length());
		if (path.startsWith("crushed_"))
			return path.substring("crushed_".length());
		return null;
	}

	/**
	 * An item counts as dust if it has the c:dusts tag or its path ends in _dust or starts with
	 * dust_. Folder-style paths such as "dusts/iron" are not caught by the name test.
	 */
	private static boolean isDust(ItemStack stack) {
		if (stack.isEmpty() || stack.getItem() == Items.AIR)
			return false;
		if (stack.is(DUSTS))
			return true;
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
		if (id == null)
			return false;
		String path = id.getPath();
		// Unlike extractMaterialFromDust, this name test does not accept the crushed_ prefix, so
		// crushed items only count as dust through the tag.
		return path.endsWith("_dust") || path.startsWith("dust_");
	}

	/**
	 * Items are accepted by the c:ingots tag or by the path forms x_ingot, ingot_x and ingots/x,
	 * which are the same forms that materialName can parse.
	 */
	private static boolean isIngot(ItemStack stack) {
		if (stack.is(INGOTS))
			return true;
		String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
		return path.endsWith("_ingot") || path.startsWith("ingot_") || path.startsWith("ingots/");
	}

	private static boolean isOreOrRawMaterial(ItemStack stack) {
		if (stack.is(ORES) || stack.is(RAW_MATERIALS))
			return true;
		String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
		// Raw materials are recognised by a leading raw_, crushed_raw_ or raw/ in the path, in
		// addition to the two parent tags.
		return isOrePath(path) || path.startsWith("raw_") || path.startsWith("crushed_raw_") || path.startsWith("raw/");
	}

	/**
	 * Used only to pick the cooking-pass ratio: inputs that pass this check get 2 dust, and
	 * everything else that isOreOrRawMaterial accepted gets 1.
	 */
	private static boolean isOre(ItemStack stack) {
		if (stack.is(ORES))
			return true;
		return isOrePath(BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath());
	}

	/**
	 * Any path ending in _ore qualifies, so deepslate_iron_ore is already caught by the first
	 * check.
	 */
	private static boolean isOrePath(String path) {
		return path.endsWith("_ore") || (path.startsWith("deepslate_") && path.endsWith("_ore"));
	}

	/**
	 * The dust is looked up in three places in turn: the c:dusts/<material> tag, then
	 * <material>_dust or dust_<material> in the ingot's namespace, then ic2:<material>_dust.
	 */
	private static Item findDustForIngot(ItemStack ingot) {
		String material = materialName(ingot);
		if (material == null || material.isBlank())
			return null;
		try {
			// An ingot id of mymod:tin_ingot gives material "tin" and the tag c:dusts/tin.
			TagKey<Item> dustTag = itemTag("c:dusts/" + material);
			ItemStack[] taggedDusts = Ingredient.of(dustTag).getItems();
			// If the tag has any entries, its result is final even if filtering leaves nothing,
			// and the namespace lookups below are not tried. The candidates are sorted by their
			// full registry id so the pick is the same every load; for example a:iron_dust comes
			// before b:iron_dust.
			if (taggedDusts.length > 0)
				return Arrays.stream(taggedDusts)
						.map(ItemStack::getItem)
						.filter(item -> item != null && item != Items.AIR)
						.distinct()
						.sorted(Comparator.comparing(item -> BuiltInRegistries.ITEM.getKey(item).toString()))
						.findFirst()
						.orElse(null);
		} catch (Throwable ignored) {
		}

		// Reached when the tag is empty or the tag lookup threw. For example mymod:tin_ingot tries
		// mymod:tin_dust, then mymod:dust_tin.
		ResourceLocation ingotId = BuiltInRegistries.ITEM.getKey(ingot.getItem());
		if (ingotId != null) {
			ResourceLocation localDustId = ResourceLocation.fromNamespaceAndPath(ingotId.getNamespace(), material + "_dust");
			Item localDust = BuiltInRegistries.ITEM.getOptional(localDustId).orElse(null);
			if (localDust != null && localDust != Items.AIR)
				return localDust;
			ResourceLocation prefixDustId = ResourceLocation.fromNamespaceAndPath(ingotId.getNamespace(), "dust_" + material);
			Item prefixDust = BuiltInRegistries.ITEM.getOptional(prefixDustId).orElse(null);
			if (prefixDust != null && prefixDust != Items.AIR)
				return prefixDust;
		}

		// The last fallback only looks in the ic2 namespace and only accepts the _dust suffix
		// form.
		ResourceLocation ic2DustId = ResourceLocation.fromNamespaceAndPath("ic2", material + "_dust");
		Item ic2Dust = BuiltInRegistries.ITEM.getOptional(ic2DustId).orElse(null);
		return ic2Dust != null && ic2Dust != Items.AIR ? ic2Dust : null;
	}

	/**
	 * The material is taken from the last path segment. For example iron_ingot and ingot_iron give
	 * "iron", and raw_iron also gives "iron".
	 */
	private static String materialName(ItemStack ingot) {
		String path = BuiltInRegistries.ITEM.getKey(ingot.getItem()).getPath();
		boolean nestedIngot = path.startsWith("ingots/");
		if (path.contains("/"))
			path = path.substring(path.lastIndexOf('/') + 1);
		if (path.startsWith("ingot_"))
			return path.substring("ingot_".length());
		if (path.endsWith("_ingot"))
			return path.substring(0, path.length() - "_ingot".length());
		if (path.startsWith("raw_"))
			return path.substring("raw_".length());
		// Other paths give null, which findDustForIngot treats as "no dust", so the cooking recipe
		// is skipped.
		return nestedIngot ? path : null;
	}

	/**
	 * ResourceLocation.parse throws on an id with characters that are not allowed, so callers that
	 * build ids from material strings depend on the surrounding try blocks.
	 */
	private static TagKey<Item> itemTag(String id) {
		return TagKey.create(Registries.ITEM, ResourceLocation.parse(id));
	}
}
