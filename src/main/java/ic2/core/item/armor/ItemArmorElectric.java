/*
 * Gives electric armour its EU store and its damage absorption. ArmorHooks calls absorbDamage for
 * each worn piece. That method takes the absorbed share only as far as the stored charge pays for
 * it, and discharges that cost from the stack. Capacity and transfer limit pass through
 * IndustrialJS per stack, while the tier is fixed at construction.
 */
package ic2.core.item.armor;

import ic2.api.item.ElectricItem;
import ic2.core.item.ElectricItemManager;
import ic2.industrialjs.IndustrialJS;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Armour that holds EU and absorbs getDamageAbsorptionRatio() of the damage its wearer takes, paying
 * getEnergyPerDamage() EU per point absorbed, each times its IndustrialJS armour multiplier.
 */
public abstract class ItemArmorElectric extends ItemArmorUtility implements ElectricItemManager.IElectricItem {
    /**
     * Base capacity and transfer rate, before IndustrialJS adjusts them in getMaxCharge and
     * getTransferLimit.
     */
    protected final double maxCharge;
    protected final double transferLimit;
    protected final int tier;

    public ItemArmorElectric(Holder<ArmorMaterial> material, EquipmentSlot slot, Item.Properties settings, double maxCharge, double transferLimit, int tier) {
        super(material, settings, slot);
        this.maxCharge = maxCharge;
        this.transferLimit = transferLimit;
        this.tier = tier;
    }

    public abstract int getEnergyPerDamage();

    public abstract double getDamageAbsorptionRatio();

    /**
     * Returns the damage left after this piece absorbed what its charge pays for. For example, 10
     * damage at ratio 0.5 and 100 EU per point leaves 5 and costs 500 EU.
     */
    public float absorbDamage(ItemStack stack, float damage) {
        // The min keeps absorption at or below the hit when ratio times multiplier passes 1. Ratio
        // 0.8 with multiplier 1.5 absorbs all 10 of a 10-point hit, not 12.
        double absorbed = Math.min(damage, damage * this.getDamageAbsorptionRatio() * IndustrialJS.getArmorAbsorptionMultiplier());
        double energyPerDamage = this.getEnergyPerDamage() * IndustrialJS.getArmorEnergyCostMultiplier();
        // With a cost of 0 or below, the charge is neither checked nor used, so absorption is
        // free.
        if (energyPerDamage > 0) {
            // The charge limits absorption. 10 damage at ratio 0.5 and 100 EU per point, with only
            // 200 EU stored, absorbs 2, drains 200 EU and leaves 8.
            absorbed = Math.min(absorbed, ElectricItem.manager.getCharge(stack) / energyPerDamage);
            ElectricItem.manager.discharge(stack, absorbed * energyPerDamage, Integer.MAX_VALUE, true, false, false);
        }
        return (float) (damage - absorbed);
    }

    @Override
    public double getMaxCharge(ItemStack stack) {
        return IndustrialJS.getArmorCapacity(stack, this.maxCharge);
    }

    @Override
    public double getTransferLimit(ItemStack stack) {
        return IndustrialJS.getArmorTransferLimit(stack, this.transferLimit);
    }

    @Override
    public int getTier(ItemStack stack) {
        return this.tier;
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        return false;
    }
}
