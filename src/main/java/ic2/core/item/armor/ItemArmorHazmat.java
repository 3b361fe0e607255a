package ic2.core.item.armor;

import ic2.core.ref.Ic2ArmorMaterials;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

/**
 * A piece of the hazmat suit, which keeps radiation off a player who wears all four.
 */
public class ItemArmorHazmat extends ItemArmorUtility {
    public ItemArmorHazmat(EquipmentSlot slot, Item.Properties settings) {
        super(Ic2ArmorMaterials.HAZMAT.holder(), settings, slot);
    }

    /**
     * True when every armour slot holds a hazmat piece.
     */
    public static boolean hasCompleteHazmat(Player player) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.isArmor() && !(player.getItemBySlot(slot).getItem() instanceof ItemArmorHazmat)) {
                return false;
            }
        }
        return true;
    }
}
