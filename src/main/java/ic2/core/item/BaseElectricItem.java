/*
 * Electric item whose charge capacity, transfer limit and tier are fixed at construction and
 * returned alike for every stack. It cannot provide energy.
 */
package ic2.core.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * An item that holds up to maxCharge EU on its stack, moved at most transferLimit EU at a time by
 * chargers and dischargers of at least its tier. Electric items do not stack.
 */
public class BaseElectricItem extends Item implements ElectricItemManager.IElectricItem {
    protected final double maxCharge;
    protected final double transferLimit;
    protected final int tier;

    public BaseElectricItem(Item.Properties properties, double maxCharge, double transferLimit, int tier) {
        // stacksTo(1) overrides any stack size set in the properties passed in.
        super(properties.stacksTo(1));
        this.maxCharge = maxCharge;
        this.transferLimit = transferLimit;
        this.tier = tier;
    }

    @Override
    public double getMaxCharge(ItemStack stack) {
        return this.maxCharge;
    }

    @Override
    public double getTransferLimit(ItemStack stack) {
        return this.transferLimit;
    }

    @Override
    public int getTier(ItemStack stack) {
        return this.tier;
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        // Returning false makes ElectricItemManager refuse external discharge, so nothing else can
        // draw EU from this item; subclasses override this to allow it.
        return false;
    }
}
