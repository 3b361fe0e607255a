package ic2.gravisuite.items;

import ic2.api.item.ElectricItem;
import ic2.api.item.armor.AddonEnergyPack;
import ic2.gravisuite.GravisuiteArmorMaterials;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Charging Lappack — while worn in the chest slot, charges the items held
 * in the main hand and off hand.
 */
public class LappackItem extends AddonEnergyPack {

    public LappackItem(Holder<ArmorMaterial> material, Item.Properties props,
                       double maxCharge, double transferLimit, int tier) {
        // The same class backs both pack variants. Only material, rarity, capacity, transfer limit
        // and tier differ.
        super(material, props, maxCharge, transferLimit, tier);
    }

    /**
     * Creates an Advanced Lappack instance.
     * Capacity 3,000,000, tier 2, transfer limit 1000.
     */
    public static LappackItem createAdvanced() {
        return new LappackItem(
                GravisuiteArmorMaterials.ADVANCED_LAPPACK,
                new Item.Properties().stacksTo(1).rarity(net.minecraft.world.item.Rarity.UNCOMMON),
                3_000_000.0, 1000.0, 2);
    }

    /**
     * Creates an Ultimate Lappack instance.
     * Capacity 30,000,000, tier 3, transfer limit 10000.
     */
    public static LappackItem createUltimate() {
        return new LappackItem(
                GravisuiteArmorMaterials.ULTIMATE_LAPPACK,
                new Item.Properties().stacksTo(1).rarity(net.minecraft.world.item.Rarity.RARE),
                30_000_000.0, 10_000.0, 3);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.inventoryTick(stack, level, entity, slot, selected);

        if (level.isClientSide) {
            return;
        }

        if (!(entity instanceof Player player)) {
            return;
        }

        // Only charge when worn in chest slot
        if (player.getItemBySlot(EquipmentSlot.CHEST) != stack) {
            return;
        }

        // Only share charge if the pack has any
        if (ElectricItem.manager == null) {
            return;
        }
        // An empty pack skips both hands.
        double myCharge = ElectricItem.manager.getCharge(stack);
        if (myCharge <= 0) {
            return;
        }

        // Charge main hand item
        ItemStack heldMain = player.getMainHandItem();
        // Excludes the pack's own stack, so it never charges itself.
        if (!heldMain.isEmpty() && heldMain != stack) {
            chargeTarget(stack, heldMain, player);
        }

        // Charge off-hand item
        ItemStack heldOff = player.getOffhandItem();
        if (!heldOff.isEmpty() && heldOff != stack) {
            chargeTarget(stack, heldOff, player);
        }
    }

    /**
     * Charges a target item from this lappack using IC2's ElectricItem system.
     */
    private void chargeTarget(ItemStack source, ItemStack target, Player player) {
        if (ElectricItem.manager == null) {
            return;
        }

        // Each hand can receive up to this much per tick. The advanced pack therefore delivers at
        // most 2,000 per tick with both hands busy.
        double transferLimit = Math.min(this.transferLimit, ElectricItem.manager.getCharge(source));

        // charge() accepts transferAmount and tier parameters
        double actuallyCharged = ElectricItem.manager.charge(target, transferLimit, this.tier, false, false);

        // The target is charged first, and only the amount it accepted is discharged from the
        // pack. Discharging ignores the transfer limit so the full delivered amount is removed.
        if (actuallyCharged > 0) {
            // Draw the amount that was actually delivered from the pack
            ElectricItem.manager.discharge(source, actuallyCharged, this.tier, true, false, false);
        }
    }
}
