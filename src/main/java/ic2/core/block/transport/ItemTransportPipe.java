/*
 * An inventory item for a pipe block that keeps the block's type and size and builds a tooltip
 * from them. The tooltip shows the per-tick rate, the capacity, the largest stack the pipe
 * carries, and a wrench hint.
 */
package ic2.core.block.transport;

import ic2.core.util.Ic2Tooltip;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.jetbrains.annotations.NotNull;

public class ItemTransportPipe extends BlockItem {
    public final PipeType pipeType;
    public final PipeSize pipeSize;

    public ItemTransportPipe(TransportPipeBlock block, Properties properties) {
        super(block, properties);
        this.pipeType = block.type;
        this.pipeSize = block.size;
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, TooltipContext context, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // Capacity scales the type's rate by the size multiplier and is cut down to an int. For
        // example, bronze LARGE gives 2400 × 2 = 4800, and steel MEDIUM gives 4800 × 1 = 4800.
        int capacity = (int) (pipeType.transferRate * pipeSize.multiplier);
        // The per-tick rate depends only on the type, not the size. Bronze gives 2400 / 20 = 120.
        int ratePerTick = pipeType.getTransferRatePerTick();

        Ic2Tooltip.add(tooltip, Component.translatable("tooltip.ic2.pipe.transfer_rate", ratePerTick));
        Ic2Tooltip.add(tooltip, Component.translatable("tooltip.ic2.pipe.capacity", capacity));
        Ic2Tooltip.add(tooltip, Component.translatable("tooltip.ic2.pipe.max_stack", pipeSize.maxStackSize));
        Ic2Tooltip.add(tooltip, Component.translatable("tooltip.ic2.pipe.wrench").withStyle(ChatFormatting.GOLD));
    }

}
