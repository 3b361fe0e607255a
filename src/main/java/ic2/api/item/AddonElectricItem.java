/*
 * Electric item base for add-ons. It checks its charge settings when it is built and reports a
 * fixed choice, made per item type, of whether it can supply energy to other items.
 */
package ic2.api.item;

import ic2.core.item.BaseElectricItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AddonElectricItem extends BaseElectricItem {
    private final boolean canProvideEnergy;

    public AddonElectricItem(Item.Properties properties, double maxCharge, double transferLimit, int tier, boolean canProvideEnergy) {
        // Java requires the super call first, so the static checks run as its arguments, and a bad
        // value throws before the superclass constructor receives it.
        super(properties, requirePositive(maxCharge, "maxCharge"), requirePositive(transferLimit, "transferLimit"), requireTier(tier));
        this.canProvideEnergy = canProvideEnergy;
    }

    @Override
    public boolean canProvideEnergy(ItemStack itemStack) {
        return this.canProvideEnergy;
    }

    private static double requirePositive(double value, String name) {
        // Rejects NaN, both infinities, zero and negatives, so 0.5 passes and 0.0 throws.
        if (!Double.isFinite(value) || value <= 0.0) {
            throw new IllegalArgumentException(name + " must be a finite positive number");
        }
        return value;
    }

    private static int requireTier(int tier) {
        // The tier bounds are inclusive, so 0 and 3 are accepted and 4 throws.
        if (tier < 0 || tier > 3) {
            throw new IllegalArgumentException("tier must be between 0 and 3");
        }
        return tier;
    }
}
