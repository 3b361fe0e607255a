/*
 * Block item that adds four grey tooltip lines for a solar panel: power tier, day and night EU/t,
 * max output and storage. The numbers are fixed at construction and are only displayed here, never
 * passed to the block.
 */
package ic2.advsolar.items;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

public class SolarPanelBlockItem extends BlockItem {
    private final int tier, dayEu, nightEu, maxOutput, storage;

    public SolarPanelBlockItem(Block block, Item.Properties props, int tier, int dayEu, int nightEu, int maxOutput, int storage) {
        super(block, props);
        this.tier = tier;
        this.dayEu = dayEu;
        this.nightEu = nightEu;
        this.maxOutput = maxOutput;
        this.storage = storage;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // The tier is passed to the translation key as a string argument.
        tooltip.add(Component.translatable("ic2.item.tooltip.power_tier", String.valueOf(tier)).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal(String.format("Day: %d EU/t | Night: %d EU/t", dayEu, nightEu)).withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal(String.format("Max Output: %d EU/t", maxOutput)).withStyle(ChatFormatting.GRAY));
        // %,d inserts grouping separators from the default locale, so a storage of 1000000 shows
        // as 1,000,000 in an English locale.
        tooltip.add(Component.literal(String.format("Storage: %,d EU", storage)).withStyle(ChatFormatting.GRAY));
    }
}
