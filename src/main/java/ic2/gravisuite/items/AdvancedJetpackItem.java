/*
 * Makes a rechargeable jetpack whose lift figures and boost draw are supplied to the inherited
 * jetpack logic through these overrides. Boost thrust and the hover multiplier depend on whether
 * the boost key is held. Each boost draw discharges a fixed amount at the item's tier.
 */
package ic2.gravisuite.items;

import ic2.api.item.ElectricItem;
import ic2.api.item.armor.AddonElectricJetpack;
import ic2.core.IC2;
import ic2.core.item.armor.jetpack.IBoostingJetpack;
import ic2.core.util.Ic2Tooltip;
import ic2.core.util.KeyboardClient;
import ic2.gravisuite.GravisuiteArmorMaterials;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;

public class AdvancedJetpackItem extends AddonElectricJetpack implements IBoostingJetpack {

    public static final double MAX_CHARGE = 3_000_000.0;
    public static final double TRANSFER_LIMIT = 5_000.0;
    public static final int TIER = 2;
    public static final int BASE_DRAIN_PER_TICK = 12;

    public AdvancedJetpackItem() {
        this(GravisuiteArmorMaterials.ADVANCED_JETPACK,
             new Item.Properties().stacksTo(1).rarity(Rarity.RARE));
    }

    /**
     * Passes charge, transfer limit, tier, the base drain of 12 per tick and four further tuning
     * values to the inherited jetpack. AdvancedNanoChestplateItem uses this constructor with its
     * own armor material.
     */
    public AdvancedJetpackItem(Holder<ArmorMaterial> armorMaterial, Item.Properties props) {
        super(armorMaterial, props,
              MAX_CHARGE, TRANSFER_LIMIT, TIER,
              BASE_DRAIN_PER_TICK,
              1.0f, 0.05f, 0.2f, 1.0f);
    }

    /**
     * Hover mode returns 0.65, more than twice the 0.3 used in normal flight.
     */
    @Override
    public float getBaseThrust(ItemStack stack, boolean hoverMode) {
        return hoverMode ? 0.65f : 0.3f;
    }

    /**
     * Adds 0.55 of thrust while the boost key is held, otherwise nothing.
     */
    @Override
    public float getBoostThrust(Player player, ItemStack stack, boolean hoverMode) {
        return IC2.keyboard.isBoostKeyDown(player) ? 0.55f : 0.0f;
    }

    @Override
    public boolean useBoostPower(ItemStack stack, float drainMultiplier) {
        if (ElectricItem.manager != null) {
            // Draws up to 30 at the tier from getTier, so a subclass that overrides getTier
            // changes it. The true flag ignores the transfer limit and the final false makes this
            // a real draw, not a simulation. The result is true whenever any energy came out, and
            // false when no electric manager is present.
            double powerUsed = ElectricItem.manager.discharge(stack, 30.0, getTier(stack), true, false, false);
            return powerUsed > 0.0;
        }
        return false;
    }

    /**
     * Hover is multiplied by 1.5 while the boost key is held, otherwise left at 1.0.
     */
    @Override
    public float getHoverBoost(Player player, ItemStack stack, boolean upwards) {
        return IC2.keyboard.isBoostKeyDown(player) ? 1.5f : 1.0f;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                 List<Component> tooltip, TooltipFlag flag) {
        // The hint names the bound boost key and forward key, so it follows rebinding; it reads
        // client options.
        super.appendHoverText(stack, context, tooltip, flag);
        Component boostKey = KeyboardClient.boostKey.getKey().getDisplayName();
        Component forwardKey = Minecraft.getInstance().options.keyUp.getKey().getDisplayName();
        Ic2Tooltip.add(tooltip, Component.translatable("item.ic2.jetpack.tooltip.boost", boostKey, forwardKey));
    }
}
