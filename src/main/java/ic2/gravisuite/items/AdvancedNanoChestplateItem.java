/*
 * Extends the advanced jetpack into a chestplate with its own armor material, raising the tier to
 * 3 and supplying fixed damage-absorption figures to the inherited armor logic. Flight and boost
 * behaviour are inherited from AdvancedJetpackItem without overrides.
 */
package ic2.gravisuite.items;

import ic2.core.item.armor.jetpack.IBoostingJetpack;
import ic2.gravisuite.GravisuiteArmorMaterials;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;

public class AdvancedNanoChestplateItem extends AdvancedJetpackItem implements IBoostingJetpack {

    public static final double MAX_CHARGE = 3_000_000.0;
    public static final double TRANSFER_LIMIT = 5_000.0;
    public static final int TIER = 3;
    public static final int ENERGY_PER_DAMAGE = 5_000;
    public static final double DAMAGE_ABSORPTION_RATIO = 0.8;

    public AdvancedNanoChestplateItem() {
        super(GravisuiteArmorMaterials.ADVANCED_NANO_CHESTPLATE,
              new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    }

    /**
     * Because useBoostPower discharges at getTier, boosting from this chestplate draws at tier 3
     * rather than the parent's 2.
     */
    @Override
    public int getTier(ItemStack stack) {
        return TIER;
    }

    /**
     * Returns 5,000 for every stack; how it combines with the 0.8 ratio below into absorbed damage
     * is decided by the inherited armor code.
     */
    @Override
    public int getEnergyPerDamage() {
        return ENERGY_PER_DAMAGE;
    }

    @Override
    public double getDamageAbsorptionRatio() {
        return DAMAGE_ABSORPTION_RATIO;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                 List<Component> tooltip, TooltipFlag flag) {
        // The description line goes after the inherited boost hint.
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("gravisuite.tooltip.nanochestplate.desc"));
    }
}
