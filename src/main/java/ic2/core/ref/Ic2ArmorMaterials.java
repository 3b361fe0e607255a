/*
 * Builds each material's vanilla ArmorMaterial once, when the enum constant is created. Durability
 * is kept beside it and read back per armour type through getDurabilityForType.
 */
package ic2.core.ref;

import ic2.core.IC2;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * IC2's armour materials. Defense and durability are given per armour type in the order helmet,
 * chestplate, leggings, boots.
 */
public enum Ic2ArmorMaterials {
    HAZMAT("hazmat", new int[]{1, 3, 2, 1}, new int[]{55, 80, 75, 65});

    private final Holder<ArmorMaterial> holder;
    private final int[] durability;

    Ic2ArmorMaterials(String name, int[] defense, int[] durability) {
        Map<ArmorItem.Type, Integer> defenseByType = new EnumMap<>(ArmorItem.Type.class);
        for (ArmorItem.Type type : ArmorItem.Type.values()) {
            // Values are taken by the type's ordinal, so the array order must match the order of
            // ArmorItem.Type.
            defenseByType.put(type, defense[type.ordinal()]);
        }
        List<ArmorMaterial.Layer> layers = List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath(IC2.MODID, name)));
        // The material has no enchantability, no repair item, no toughness and no knockback
        // resistance, and uses the generic equip sound. Its single layer takes its texture name
        // from the material name under the IC2 namespace. Holder.direct wraps the material without
        // a registry entry.
        this.holder = Holder.direct(new ArmorMaterial(defenseByType, 0, SoundEvents.ARMOR_EQUIP_GENERIC, () -> Ingredient.EMPTY, layers, 0.0F, 0.0F));
        this.durability = durability;
    }

    public Holder<ArmorMaterial> holder() {
        return this.holder;
    }

    public int getDurabilityForType(ArmorItem.Type type) {
        // Example: HAZMAT with the chestplate type gives 80.
        return this.durability[type.ordinal()];
    }
}
