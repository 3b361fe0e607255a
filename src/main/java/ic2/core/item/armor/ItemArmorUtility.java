/*
 * Defines armor pieces that do not stack, built from a material holder and a slot. Unlike
 * ItemArmorIC2, this class does not set durability from the material and does not mark itself as
 * metal armor.
 */
package ic2.core.item.armor;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

public class ItemArmorUtility
extends ArmorItem {

    public ItemArmorUtility(Holder<ArmorMaterial> material, Item.Properties settings, EquipmentSlot slot) {
        super(material, ItemArmorUtility.fromSlot(slot), settings.stacksTo(1));
    }

    /**
     * Same mapping as ItemArmorIC2: the four armor slots give their type, and any other slot
     * throws.
     */
    private static Type fromSlot(EquipmentSlot slot) {
        Type type;
        switch (slot) {
            case HEAD: {
                type = Type.HELMET;
                break;
            }
            case CHEST: {
                type = Type.CHESTPLATE;
                break;
            }
            case LEGS: {
                type = Type.LEGGINGS;
                break;
            }
            case FEET: {
                type = Type.BOOTS;
                break;
            }
            default: {
                throw new IllegalArgumentException("Invalid slot: " + slot);
            }
        }
        return type;
    }
}
