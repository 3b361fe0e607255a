/*
 * Chest armour that works only as a charged battery. It passes capacity, transfer limit and tier
 * to the electric armour base, and its overrides make it absorb no damage.
 */
package ic2.api.item.armor;

import ic2.core.item.armor.ItemArmorElectric;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Chest-slot energy store. It absorbs no damage and provides its energy to the electric items its
 * wearer uses.
 */
public class AddonEnergyPack extends ItemArmorElectric {
    public AddonEnergyPack(Holder<ArmorMaterial> material, Item.Properties properties, double maxCharge, double transferLimit, int tier) {
        super(material, EquipmentSlot.CHEST, properties, maxCharge, transferLimit, tier);
    }

    @Override
    public int getEnergyPerDamage() {
        // Zero EU per damage point, since the pack takes no hits.
        return 0;
    }

    @Override
    public double getDamageAbsorptionRatio() {
        return 0.0;
    }

    @Override
    public boolean canProvideEnergy(ItemStack itemStack) {
        // Always true, whatever the stack, so every pack may power the wearer's other items.
        return true;
    }
}
