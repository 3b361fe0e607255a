/*
 * Electric tool for add-ons that has a fixed energy cost per operation and cannot supply energy to
 * other items. Each check or use takes either the default cost or an explicit amount. All of them
 * go through ElectricItem.manager, and when the manager is null they act as if the item has no
 * energy.
 */
package ic2.api.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AddonElectricTool extends AddonElectricItem {
    private final double energyPerOperation;

    public AddonElectricTool(Item.Properties properties, double maxCharge, double transferLimit, int tier, double energyPerOperation) {
        super(properties, maxCharge, transferLimit, tier, false);
        if (!Double.isFinite(energyPerOperation) || energyPerOperation < 0.0) {
            throw new IllegalArgumentException("energyPerOperation must be finite and non-negative");
        }
        this.energyPerOperation = energyPerOperation;
    }

    public double getEnergyPerOperation() {
        return this.energyPerOperation;
    }

    public boolean hasEnergy(ItemStack itemStack) {
        return this.hasEnergy(itemStack, this.energyPerOperation);
    }

    public boolean hasEnergy(ItemStack itemStack, double amount) {
        // Non-positive amounts need no charge, so a tool with zero cost still works when no
        // manager is set.
        if (amount <= 0.0) {
            return true;
        }
        return ElectricItem.manager != null && ElectricItem.manager.canUse(itemStack, amount);
    }

    public boolean useEnergy(ItemStack itemStack, LivingEntity user) {
        return this.useEnergy(itemStack, this.energyPerOperation, user);
    }

    public boolean useEnergy(ItemStack itemStack, double amount, LivingEntity user) {
        if (amount <= 0.0) {
            return true;
        }
        // Returns false without drawing anything when no manager is set.
        return ElectricItem.manager != null && ElectricItem.manager.use(itemStack, amount, user);
    }

    /**
     * Reports 0 when no manager is set.
     */
    public double getCharge(ItemStack itemStack) {
        return ElectricItem.manager != null ? ElectricItem.manager.getCharge(itemStack) : 0.0;
    }
}
