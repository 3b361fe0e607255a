/*
 * Defines metal armor pieces that do not stack, with one piece for each of the four armor slots.
 * The second constructor reads the durability from an Ic2ArmorMaterials entry for the armor type
 * matching the slot, then calls the first with that material's holder.
 */
package ic2.core.item.armor;

import ic2.api.item.IMetalArmor;
import ic2.core.ref.Ic2ArmorMaterials;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ItemArmorIC2
extends ArmorItem
implements IMetalArmor {

    public ItemArmorIC2(Holder<ArmorMaterial> material, EquipmentSlot slot, Item.Properties settings) {
        // The given slot becomes ArmorItem's Type through fromSlot, and stacksTo(1) limits each
        // stack to a single item.
        super(material, ItemArmorIC2.fromSlot(slot), settings.stacksTo(1));
    }

    public ItemArmorIC2(Ic2ArmorMaterials material, EquipmentSlot slot, Item.Properties settings) {
        this(material.holder(), slot, settings.durability(material.getDurabilityForType(ItemArmorIC2.fromSlot(slot))));
    }

    /**
     * Maps the four armor slots to their armor types; any other slot, such as a hand, throws
     * IllegalArgumentException.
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

    @Override
    public boolean isMetalArmor(ItemStack itemstack, Player player) {
        return true;
    }
}
