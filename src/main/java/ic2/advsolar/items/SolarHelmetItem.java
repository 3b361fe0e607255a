/*
 * Solar helmet armor that, on each server inventory tick while worn, turns open sky into EU and
 * charges itself, then the chest item, then the main-hand item with what is left. Three factory
 * methods fix each tier's stats, and the day and night rates drive both generation and the
 * tooltip.
 */
package ic2.advsolar.items;

import ic2.advsolar.AdvSolarArmorMaterials;
import ic2.api.item.ElectricItem;
import ic2.api.item.armor.AddonElectricArmor;
import ic2.industrialjs.IndustrialJS;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class SolarHelmetItem extends AddonElectricArmor {
    private final int dayEu;
    private final int nightEu;

    public SolarHelmetItem(Holder<ArmorMaterial> material, Item.Properties properties, double maxCharge, double transferLimit, int tier, int dayEu, int nightEu, int energyPerDamage, double damageAbsorptionRatio) {
        super(material, EquipmentSlot.HEAD, properties, maxCharge, transferLimit, tier, energyPerDamage, damageAbsorptionRatio, true);
        this.dayEu = dayEu;
        this.nightEu = nightEu;
    }

    /**
     * Arguments after the properties are max charge, transfer limit, tier, day EU, night EU,
     * energy per damage and absorption ratio.
     */
    public static SolarHelmetItem createAdvanced() {
        return new SolarHelmetItem(AdvSolarArmorMaterials.ADVANCED_HELMET, new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON), 1_000_000, 1_000, 2, 8, 1, 200, 0.4);
    }

    public static SolarHelmetItem createHybrid() {
        return new SolarHelmetItem(AdvSolarArmorMaterials.HYBRID_HELMET, new Item.Properties().stacksTo(1).rarity(Rarity.RARE), 10_000_000, 5_000, 3, 64, 8, 1_000, 0.7);
    }

    public static SolarHelmetItem createUltimate() {
        return new SolarHelmetItem(AdvSolarArmorMaterials.ULTIMATE_HELMET, new Item.Properties().stacksTo(1).rarity(Rarity.EPIC), 10_000_000, 10_000, 4, 512, 64, 5_000, 0.9);
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.inventoryTick(stack, level, entity, slotId, isSelected);
        // The != is a reference check, so only this exact stack in the head slot generates, not a
        // copy held elsewhere.
        if (level.isClientSide || !(entity instanceof Player player) || player.getItemBySlot(EquipmentSlot.HEAD) != stack) {
            return;
        }
        // Sky is tested one block above the player's feet, and rain or thunder stops output
        // entirely.
        boolean canSeeSky = level.canSeeSky(player.blockPosition().above()) && !level.isRaining() && !level.isThundering();
        int generation = 0;
        if (canSeeSky) {
            double mult = IndustrialJS.getSolarHelmetMultiplier(stack);
            // Example: the advanced helmet by day with a multiplier of 1.5 gives round(8 × 1.5) =
            // 12 EU, while at night round(1 × 0.4) = 0 and the method returns below.
            generation = (int) Math.round((level.isDay() ? dayEu : nightEu) * mult);
        }

        if (generation <= 0 || ElectricItem.manager == null) {
            return;
        }
        // The helmet charges itself first, with the fourth flag true unlike the later calls, and
        // anything it cannot take passes on at the helmet's tier.
        double charged = ElectricItem.manager.charge(stack, generation, tier, true, false);
        double leftover = generation - charged;
        if (leftover <= 0) {
            return;
        }
        ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
        if (!chest.isEmpty()) {
            double toChest = ElectricItem.manager.charge(chest, leftover, tier, false, false);
            // Only what the chest actually took is subtracted, so the rest reaches the held item.
            leftover -= toChest;
        }
        if (leftover <= 0) {
            return;
        }
        ItemStack held = player.getMainHandItem();
        if (!held.isEmpty()) {
            ElectricItem.manager.charge(held, leftover, tier, false, false);
        }
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("advanced_solar_panels.tooltip.solar_helmet.generation", dayEu, nightEu).withStyle(ChatFormatting.GRAY));
    }
}
