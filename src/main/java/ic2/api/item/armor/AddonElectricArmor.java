/*
 * Electric armor piece for add-ons. It keeps its energy cost per damage, its absorption share and
 * its energy-provider flag as fixed settings and returns them from the overridden getters. It uses
 * the default hooks of IAddonArmorEffect unless a subclass changes them. Its two energy helpers
 * forward straight to ElectricItem.manager, with the wearer as the user.
 */
package ic2.api.item.armor;

import ic2.api.item.ElectricItem;
import ic2.api.item.IAddonArmorEffect;
import ic2.core.item.armor.ItemArmorElectric;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AddonElectricArmor extends ItemArmorElectric implements IAddonArmorEffect {
    private final int energyPerDamage;
    private final double damageAbsorptionRatio;
    private final boolean canProvideEnergy;

    public AddonElectricArmor(
            Holder<ArmorMaterial> material,
            EquipmentSlot slot,
            Item.Properties properties,
            double maxCharge,
            double transferLimit,
            int tier,
            int energyPerDamage,
            double damageAbsorptionRatio,
            boolean canProvideEnergy
    ) {
        super(material, slot, properties, maxCharge, transferLimit, tier);
        // A zero energy cost per damage is allowed. The absorption ratio must be a share from 0 to
        // 1 inclusive, and NaN fails the finiteness test, so 0.8 passes and 1.2 throws.
        if (energyPerDamage < 0) {
            throw new IllegalArgumentException("energyPerDamage cannot be negative");
        }
        if (!Double.isFinite(damageAbsorptionRatio) || damageAbsorptionRatio < 0.0 || damageAbsorptionRatio > 1.0) {
            throw new IllegalArgumentException("damageAbsorptionRatio must be between 0 and 1");
        }
        this.energyPerDamage = energyPerDamage;
        this.damageAbsorptionRatio = damageAbsorptionRatio;
        this.canProvideEnergy = canProvideEnergy;
    }

    @Override
    public int getEnergyPerDamage() {
        return this.energyPerDamage;
    }

    @Override
    public double getDamageAbsorptionRatio() {
        return this.damageAbsorptionRatio;
    }

    @Override
    public boolean canProvideEnergy(ItemStack itemStack) {
        return this.canProvideEnergy;
    }

    /**
     * These helpers have no shortcut for zero amounts, so every call reaches the manager.
     */
    public boolean hasEnergy(ItemStack itemStack, double amount) {
        return ElectricItem.manager.canUse(itemStack, amount);
    }

    public boolean useEnergy(ItemStack itemStack, double amount, LivingEntity wearer) {
        return ElectricItem.manager.use(itemStack, amount, wearer);
    }
}
