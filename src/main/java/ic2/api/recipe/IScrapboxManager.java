package ic2.api.recipe;

import java.util.Map;

import net.minecraft.world.item.ItemStack;

/**
 * Interface that represents a scrapbox recipe manager.
 */
public interface IScrapboxManager extends IBasicMachineRecipeManager {
    /**
     * Get a drop when scrapped.
     *
     * @param input Scrapped input
     * @param simulate whether to simulate the operation
     * @return Random output drop
     */
    ItemStack getDrop(ItemStack input, boolean simulate);

    /**
     * Get all defined drops.
     *
     * @return Drops mapped to their relative chance to occur
     */
    Map<ItemStack, Float> getDrops();

    /**
     * Add a random drop.
     *
     * @param output Output drop
     * @param rawChance Relative chance of this drop to occur
     */
    void addDrop(ItemStack output, float rawChance);
}
