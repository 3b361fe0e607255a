/*
 * Electric jetpack for add-ons, worn in the chest slot. Its flight settings are fixed when it is
 * built and returned by the IJetpack getters, whatever stack is passed. Energy state comes from
 * ElectricItem.manager. drainEnergy discharges the per-tick cost times the tick count,
 * getChargeLevel gives the stored fraction of full charge, and isJetpackActive reports whether any
 * charge remains.
 */
package ic2.api.item.armor;

import ic2.api.item.ElectricItem;
import ic2.core.item.armor.jetpack.IJetpack;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AddonElectricJetpack extends AddonElectricArmor implements IJetpack {
    private final int energyPerTick;
    private final float power;
    private final float dropPercentage;
    private final float hoverMultiplier;
    private final float worldHeightDivisor;

    public AddonElectricJetpack(
            Holder<ArmorMaterial> material,
            Item.Properties properties,
            double maxCharge,
            double transferLimit,
            int tier,
            int energyPerTick,
            float power,
            float dropPercentage,
            float hoverMultiplier,
            float worldHeightDivisor
    ) {
        // Always a chest item with no energy cost per damage, no damage absorption and no energy
        // supply to other items. Only the capacity, transfer, tier and flight settings vary.
        super(material, EquipmentSlot.CHEST, properties, maxCharge, transferLimit, tier, 0, 0.0, false);
        if (energyPerTick < 0) {
            throw new IllegalArgumentException("energyPerTick cannot be negative");
        }
        if (!Float.isFinite(power) || power < 0.0F) {
            throw new IllegalArgumentException("power must be finite and non-negative");
        }
        // dropPercentage must be a share from 0 to 1 inclusive. The height divisor must be
        // strictly positive, while power and the hover multiplier may be zero.
        if (!Float.isFinite(dropPercentage) || dropPercentage < 0.0F || dropPercentage > 1.0F) {
            throw new IllegalArgumentException("dropPercentage must be between 0 and 1");
        }
        if (!Float.isFinite(hoverMultiplier) || hoverMultiplier < 0.0F) {
            throw new IllegalArgumentException("hoverMultiplier must be finite and non-negative");
        }
        if (!Float.isFinite(worldHeightDivisor) || worldHeightDivisor <= 0.0F) {
            throw new IllegalArgumentException("worldHeightDivisor must be positive");
        }

        this.energyPerTick = energyPerTick;
        this.power = power;
        this.dropPercentage = dropPercentage;
        this.hoverMultiplier = hoverMultiplier;
        this.worldHeightDivisor = worldHeightDivisor;
    }

    @Override
    public void drainEnergy(ItemStack stack, int ticks) {
        // The product is computed as a double so that large tick counts cannot overflow an int.
        // For example, 1,000,000 ticks at 5,000 per tick is 5e9, which is beyond the int range.
        ElectricItem.manager.discharge(stack, ticks * (double) this.energyPerTick, Integer.MAX_VALUE, true, false, false);
    }

    @Override
    public float getPower(ItemStack stack) {
        return this.power;
    }

    @Override
    public float getDropPercentage(ItemStack stack) {
        return this.dropPercentage;
    }

    @Override
    public double getChargeLevel(ItemStack stack) {
        // Gives the fraction of full charge, so 30,000 stored out of 60,000 gives 0.5.
        return ElectricItem.manager.getCharge(stack) / this.getMaxCharge(stack);
    }

    @Override
    public boolean isJetpackActive(ItemStack stack) {
        // Any positive charge counts as active, even if it is less than one tick's cost.
        return ElectricItem.manager.getCharge(stack) > 0.0;
    }

    @Override
    public float getHoverMultiplier(ItemStack stack, boolean hoverMode) {
        return this.hoverMultiplier;
    }

    @Override
    public float getWorldHeightDivisor(ItemStack stack) {
        return this.worldHeightDivisor;
    }
}
