/*
 * Defines the hazmat armour pieces, all on the HAZMAT material. Also provides hasCompleteHazmat,
 * which tells whether a player's worn armour counts as a full suit.
 */
package ic2.core.item.armor;

import ic2.core.ref.Ic2ArmorMaterials;
import ic2.industrialjs.IndustrialJS;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A piece of the hazmat suit, which keeps radiation off a player who wears all four.
 */
public class ItemArmorHazmat extends ItemArmorUtility {
    public ItemArmorHazmat(EquipmentSlot slot, Item.Properties settings) {
        super(Ic2ArmorMaterials.HAZMAT.holder(), settings, slot);
    }

    /**
     * True when every armour slot holds a hazmat piece (or one the IndustrialJS hazmat_items name), or
     * any worn piece is named in its hazmat_suits.
     */
    public static boolean hasCompleteHazmat(Player player) {
        // One piece that IndustrialJS names as a full suit is enough on its own, so this pass runs
        // before the per-slot check.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.isArmor() && IndustrialJS.isFullHazmatSuit(player.getItemBySlot(slot))) {
                return true;
            }
        }
        // Otherwise every armour slot must pass. The slot is handed to isHazmatPiece, so an
        // IndustrialJS piece is judged for the slot it is worn in.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.getItemBySlot(slot);
            if (slot.isArmor() && !(stack.getItem() instanceof ItemArmorHazmat) && !IndustrialJS.isHazmatPiece(stack, slot)) {
                return false;
            }
        }
        return true;
    }
}
