/*
 * Builds the armor materials for the GraviSuite wearables and wraps each in a direct Holder, so
 * none of them is registered in a registry. Each one gets per-slot defense from a four-entry
 * array, an enchantability of 0, the diamond equip sound, an empty repair ingredient and a single
 * texture layer named after the material.
 */
package ic2.gravisuite;

import com.google.common.base.Suppliers;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

public class GravisuiteArmorMaterials {

    public static final Holder<ArmorMaterial> GRAVI_CHESTPLATE = createMaterial(
        "gravisuite:gravichestplate", new int[]{3, 6, 8, 3}, 3.0f);
    public static final Holder<ArmorMaterial> ADVANCED_NANO_CHESTPLATE = createMaterial(
        "gravisuite:advancednanochestplate", new int[]{2, 5, 7, 2}, 2.0f);
    public static final Holder<ArmorMaterial> ADVANCED_JETPACK = createMaterial(
        "gravisuite:advancedjetpack", new int[]{0, 0, 5, 0}, 1.0f);
    public static final Holder<ArmorMaterial> ADVANCED_LAPPACK = createMaterial(
        "gravisuite:advancedlappack", new int[]{0, 0, 2, 0}, 0.0f);
    public static final Holder<ArmorMaterial> ULTIMATE_LAPPACK = createMaterial(
        "gravisuite:ultimatelappack", new int[]{0, 0, 4, 0}, 1.0f);

    /**
     * protectionAmounts is indexed by the equipment slot index, where feet is 0, legs 1, chest 2
     * and head 3. For example, {3, 6, 8, 3} gives the chestplate 8. Any type whose slot index
     * falls outside the array gets no entry.
     */
    private static Holder<ArmorMaterial> createMaterial(String name, int[] protectionAmounts, float toughness) {
        Map<ArmorItem.Type, Integer> defense = new EnumMap<>(ArmorItem.Type.class);
        for (ArmorItem.Type type : ArmorItem.Type.values()) {
            int index = type.getSlot().getIndex();
            if (index >= 0 && index < protectionAmounts.length) {
                defense.put(type, protectionAmounts[index]);
            }
        }
        List<ArmorMaterial.Layer> layers = List.of(new ArmorMaterial.Layer(ResourceLocation.parse(name)));
        // The zero-argument Ingredient.of gives an empty ingredient, so no item repairs these
        // materials. The last argument sets knockback resistance to 0.
        return Holder.direct(new ArmorMaterial(defense, 0, SoundEvents.ARMOR_EQUIP_DIAMOND,
            Suppliers.memoize(Ingredient::of), layers, toughness, 0.0f));
    }
}
