/*
 * Turns script-supplied values into IC2 recipe inputs, item stacks, vanilla ingredients and IC2
 * fluid stacks, and tests stacks against id or tag patterns. Each parser first accepts ready-made
 * game objects and then a string form: an optional count prefix such as "4x" or "4*", then an item
 * id or a "#"-prefixed tag. Fluid strings instead take an optional millibucket amount. The parsers
 * signal failure rather than throw, with null for inputs and fluids, ItemStack.EMPTY for outputs
 * and Ingredient.EMPTY for ingredients. A count prefix too large for an int still throws
 * NumberFormatException.
 */
package ic2.industrialjs;

import ic2.api.recipe.IRecipeInput;
import ic2.api.recipe.Recipes;
import ic2.core.fluid.FluidHandler;
import ic2.core.fluid.Ic2FluidStack;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

public class ItemParser {

    /**
     * Each branch maps a single value to an IRecipeInput; anything unmatched, including unknown
     * ids, falls through to null.
     */
    public static IRecipeInput parseInput(Object obj) {
        if (obj == null) return null;

        if (obj instanceof IRecipeInput) {
            return (IRecipeInput) obj;
        }

        if (obj instanceof ItemStack) {
            ItemStack stack = (ItemStack) obj;
            // A stack's count is raised to at least one, so a zero-count stack still demands one
            // item.
            return Recipes.inputFactory.forStack(stack, Math.max(1, stack.getCount()));
        }

        if (obj instanceof ItemLike) {
            return Recipes.inputFactory.forItem((ItemLike) obj);
        }

        if (obj instanceof Ingredient) {
            return Recipes.inputFactory.forIngredient((Ingredient) obj, 1);
        }

        if (obj instanceof String) {
            String str = ((String) obj).trim();
            int count = 1;
            
            // Only a lowercase "x" or "*" counts as the separator, and the whole string must
            // match. For "3x minecraft:iron_ingot" the digit loop stops at index 1, so count is 3
            // and the id becomes "minecraft:iron_ingot".
            if (str.matches("^\\d+[x*]\\s*.*")) {
                // The separator is the first character after the leading digits
                int splitIdx = 0;
                while (Character.isDigit(str.charAt(splitIdx))) splitIdx++;
                count = Integer.parseInt(str.substring(0, splitIdx).trim());
                str = str.substring(splitIdx + 1).trim();
            }

            if (str.startsWith("#")) {
                String tagStr = str.substring(1).trim();
                // The tag name is passed on as text without checking that the tag exists, so "2x
                // #c:ingots" yields a tag input of count 2 even for an unknown tag.
                return Recipes.inputFactory.forTag(tagStr, count);
            } else {
                // An id without a namespace such as "iron_ingot" parses into the minecraft
                // namespace. The containsKey check makes an unknown id return null instead of
                // reaching get.
                ResourceLocation rl = ResourceLocation.tryParse(str);
                if (rl != null && BuiltInRegistries.ITEM.containsKey(rl)) {
                    Item item = BuiltInRegistries.ITEM.get(rl);
                    return Recipes.inputFactory.forStack(new ItemStack(item, count), count);
                }
            }
        }

        return null; 
    }

    /**
     * Output strings take the same count prefix but have no tag branch, since an output needs one
     * concrete item. A passed ItemStack is copied, so changes to the returned stack do not touch
     * the caller's.
     */
    public static ItemStack parseOutput(Object obj) {
        if (obj == null) return ItemStack.EMPTY;
        if (obj instanceof ItemStack) return ((ItemStack) obj).copy();
        if (obj instanceof ItemLike) return new ItemStack((ItemLike) obj);
        
        if (obj instanceof String) {
            String str = ((String) obj).trim();
            int count = 1;
            
            if (str.matches("^\\d+[x*]\\s*.*")) {
                // The separator is the first character after the leading digits
                int splitIdx = 0;
                while (Character.isDigit(str.charAt(splitIdx))) splitIdx++;
                count = Integer.parseInt(str.substring(0, splitIdx).trim());
                str = str.substring(splitIdx + 1).trim();
            }

            ResourceLocation rl = ResourceLocation.tryParse(str);
            if (rl != null && BuiltInRegistries.ITEM.containsKey(rl)) {
                Item item = BuiltInRegistries.ITEM.get(rl);
                return new ItemStack(item, count);
            }
        }
        
        return ItemStack.EMPTY;
    }

    /**
     * A collection or object array is parsed element by element. Entries that fail to parse are
     * left out, so a list with one bad id still gives the good outputs, and an empty list comes
     * back only if none resolve.
     */
    public static Collection<ItemStack> parseOutputs(Object obj) {
        if (obj == null) return Collections.emptyList();
        
        if (obj instanceof Collection<?> col) {
            List<ItemStack> list = new ArrayList<>();
            for (Object o : col) {
                ItemStack stack = parseOutput(o);
                if (!stack.isEmpty()) list.add(stack);
            }
            return list;
        } else if (obj.getClass().isArray()) {
            Object[] arr = (Object[]) obj;
            List<ItemStack> list = new ArrayList<>();
            for (Object o : arr) {
                ItemStack stack = parseOutput(o);
                if (!stack.isEmpty()) list.add(stack);
            }
            return list;
        }
        
        ItemStack single = parseOutput(obj);
        return single.isEmpty() ? Collections.emptyList() : Collections.singletonList(single);
    }

    /**
     * Unlike parseInput, any count prefix is parsed past and discarded, because an Ingredient
     * carries no amount.
     */
    public static Ingredient parseIngredient(Object obj) {
        if (obj == null) return Ingredient.EMPTY;
        if (obj instanceof Ingredient) return (Ingredient) obj;
        if (obj instanceof ItemStack) return Ingredient.of((ItemStack) obj);
        if (obj instanceof ItemLike) return Ingredient.of((ItemLike) obj);
        
        if (obj instanceof String) {
            String str = ((String) obj).trim();
            
            if (str.matches("^\\d+[x*]\\s*.*")) {
                // The separator is the first character after the leading digits
                int splitIdx = 0;
                while (Character.isDigit(str.charAt(splitIdx))) splitIdx++;
                str = str.substring(splitIdx + 1).trim();
            }

            if (str.startsWith("#")) {
                ResourceLocation rl = ResourceLocation.tryParse(str.substring(1).trim());
                if (rl != null) {
                    // The tag key is built from the name alone, so an unknown tag gives an
                    // ingredient that matches nothing rather than an empty result.
                    TagKey<Item> tagKey = ItemTags.create(rl);
                    return Ingredient.of(tagKey);
                }
            } else {
                ResourceLocation rl = ResourceLocation.tryParse(str);
                if (rl != null && BuiltInRegistries.ITEM.containsKey(rl)) {
                    return Ingredient.of(BuiltInRegistries.ITEM.get(rl));
                }
            }
        }
        return Ingredient.EMPTY;
    }

    /**
     * Matching is case-insensitive because the pattern is lowercased and the item id is compared
     * with equalsIgnoreCase. A count prefix is not stripped here, so "2x minecraft:stone" never
     * matches.
     */
    public static boolean matches(ItemStack stack, String pattern) {
        if (stack == null || stack.isEmpty() || pattern == null || pattern.isBlank()) return false;
        
        pattern = pattern.trim().toLowerCase();
        if (pattern.startsWith("#")) {
            ResourceLocation rl = ResourceLocation.tryParse(pattern.substring(1).trim());
            if (rl != null) {
                TagKey<Item> tag = ItemTags.create(rl);
                return stack.is(tag);
            }
            return false;
        } else {
            ResourceLocation itemLoc = BuiltInRegistries.ITEM.getKey(stack.getItem());
            return itemLoc != null && itemLoc.toString().equalsIgnoreCase(pattern);
        }
    }
    
    /**
     * Fluid objects without an amount become 1000 mB. An existing Ic2FluidStack is copied and a
     * FluidStack keeps its own amount.
     */
    public static Ic2FluidStack parseFluid(Object obj) {
        if (obj == null) return null;
        if (obj instanceof Ic2FluidStack fs) return fs.copy();
        if (obj instanceof FluidStack fs) return FluidHandler.createFluidStackMb(fs.getFluid(), fs.getAmount(), null);
        if (obj instanceof Fluid f) return FluidHandler.createFluidStackMb(f, 1000, null);
        
        if (obj instanceof String) {
            String str = ((String) obj).trim();
            int amount = 1000;
            
            // Assume 1000 mB if missing, or parse "100 mb minecraft:water"
            java.util.regex.Pattern p = java.util.regex.Pattern.compile("^(\\d+)(?:\\s*mb)?\\s+(.*)", java.util.regex.Pattern.CASE_INSENSITIVE);
            java.util.regex.Matcher m = p.matcher(str);
            if (m.find()) {
                amount = Integer.parseInt(m.group(1));
                str = m.group(2).trim();
            }
            
            ResourceLocation rl = ResourceLocation.tryParse(str);
            if (rl != null && BuiltInRegistries.FLUID.containsKey(rl)) {
                return FluidHandler.createFluidStackMb(BuiltInRegistries.FLUID.get(rl), amount, null);
            }
        }
        // Reached for unknown fluid ids and for unsupported types; callers treat null as
        // unresolved.
        return null;
    }
}
