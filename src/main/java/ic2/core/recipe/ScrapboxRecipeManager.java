/*
 * Keeps scrapbox drops in insertion order with their weights and draws one at random. setup must
 * run before load, or load hands the API a null table.
 */
package ic2.core.recipe;

import ic2.api.recipe.IScrapboxManager;
import ic2.api.recipe.Recipes;
import ic2.core.IC2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

/**
 * The scrapbox drop table: each drop with its chance relative to the others.
 */
public class ScrapboxRecipeManager implements IScrapboxManager {
    private static ScrapboxRecipeManager instance;

    /**
     * A linked map, so the draw walks the drops in the order they were added.
     */
    private final Map<ItemStack, Float> drops = new LinkedHashMap<>();

    /**
     * Creates the drop table.
     */
    public static void setup() {
        instance = new ScrapboxRecipeManager();
    }

    /**
     * Hands the drop table to the API, where add-ons and IndustrialJS add their drops.
     */
    public static void load() {
        Recipes.scrapboxDrops = instance;
    }

    /**
     * Picks a drop at random by the relative chances. Unless simulating, one scrapbox is taken from
     * the input. With no drops the result is empty.
     */
    @Override
    public ItemStack getDrop(ItemStack input, boolean simulate) {
        float total = 0;
        // Example: weights 3 and 1 give a total of 4. A roll of 2.5 ends in the first drop; a roll
        // of 3.5 passes it with 0.5 left and ends in the second.
        for (float chance : drops.values()) total += chance;
        float roll = IC2.random.nextFloat() * total;
        for (Map.Entry<ItemStack, Float> drop : drops.entrySet()) {
            roll -= drop.getValue();
            if (roll < 0) {
                if (!simulate) input.shrink(1);
                return drop.getKey().copy();
            }
        }
        // Reached when there are no drops, since the total, and so the roll, is then 0.
        return ItemStack.EMPTY;
    }

    @Override
    public Map<ItemStack, Float> getDrops() {
        return Collections.unmodifiableMap(drops);
    }

    @Override
    public void addDrop(ItemStack output, float rawChance) {
        // The stack is copied, so later changes by the caller do not reach the table.
        drops.put(output.copy(), rawChance);
    }
}
