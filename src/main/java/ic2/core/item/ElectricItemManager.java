/*
 * Charges, discharges and spends EU on electric item stacks, storing the amount as a double under
 * one key in the stack's custom data. charge and discharge share the tier and transfer-limit
 * checks and both support simulation. use builds on them: it first tops the stack up from worn
 * electric armour, then discharges it with every limit lifted.
 */
package ic2.core.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.jetbrains.annotations.Nullable;

/**
 * Moves EU into and out of electric item stacks. The charge is kept in the stack's custom data, so
 * it survives copying and saving the stack. Only items that are an IElectricItem take part.
 */
public class ElectricItemManager {
    /**
     * Key under which the charge is stored in the stack's custom data tag.
     */
    private static final String CHARGE = "charge";

    /**
     * What the manager reads from an electric item.
     */
    public interface IElectricItem {
        double getMaxCharge(ItemStack stack);

        double getTransferLimit(ItemStack stack);

        int getTier(ItemStack stack);

        boolean canProvideEnergy(ItemStack stack);
    }

    /**
     * Returns the EU added. A charger of a lower tier than the item adds nothing; the transfer limit
     * caps the amount unless ignored, and the capacity bounds it.
     */
    public double charge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean simulate) {
        // An item of tier 2 gets nothing from a tier 1 charger, and a zero or negative amount also
        // adds nothing.
        if (!(stack.getItem() instanceof IElectricItem item) || amount <= 0.0 || tier < item.getTier(stack)) {
            return 0.0;
        }
        if (!ignoreTransferLimit) {
            amount = Math.min(amount, item.getTransferLimit(stack));
        }
        double charge = this.getCharge(stack);
        // With capacity 10000, 9990 stored and 100 offered, 10 is added.
        double added = Math.max(0.0, Math.min(amount, item.getMaxCharge(stack) - charge));
        if (!simulate && added > 0.0) {
            this.setCharge(stack, charge + added);
        }
        return added;
    }

    /**
     * Returns the EU removed, under the same tier and transfer limit rules as charge. Discharging
     * externally (into something else) only works on items that can provide energy.
     */
    public double discharge(ItemStack stack, double amount, int tier, boolean ignoreTransferLimit, boolean externally, boolean simulate) {
        if (!(stack.getItem() instanceof IElectricItem item) || amount <= 0.0 || tier < item.getTier(stack)
                || externally && !item.canProvideEnergy(stack)) {
            return 0.0;
        }
        if (!ignoreTransferLimit) {
            amount = Math.min(amount, item.getTransferLimit(stack));
        }
        double charge = this.getCharge(stack);
        double removed = Math.max(0.0, Math.min(amount, charge));
        if (!simulate && removed > 0.0) {
            this.setCharge(stack, charge - removed);
        }
        return removed;
    }

    public double getCharge(ItemStack stack) {
        // A stack with no custom data, or with no charge key, reads as 0.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getDouble(CHARGE);
    }

    public boolean canUse(ItemStack stack, double amount) {
        return this.getCharge(stack) >= amount;
    }

    /**
     * Takes the amount from the stack if it holds that much, after topping it up from armour the
     * user wears that can provide energy. Returns whether the amount was taken.
     */
    public boolean use(ItemStack stack, double amount, @Nullable LivingEntity user) {
        if (user != null) {
            // missing can be zero or negative when the stack already holds enough, and
            // chargeFromArmor then moves nothing.
            this.chargeFromArmor(stack, amount - this.getCharge(stack), user);
        }
        if (!this.canUse(stack, amount)) {
            return false;
        }
        // Passing Integer.MAX_VALUE as the tier and ignoring the limit means only the stored
        // amount can hold this back, and canUse has just checked that.
        this.discharge(stack, amount, Integer.MAX_VALUE, true, false, false);
        return true;
    }

    private void chargeFromArmor(ItemStack stack, double missing, LivingEntity user) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack source = user.getItemBySlot(slot);
            // Skips non-armour slots, the stack being charged if it is worn, and items that are
            // not electric.
            if (missing <= 0.0 || !slot.isArmor() || source == stack || !(source.getItem() instanceof IElectricItem item)) {
                continue;
            }
            // Simulated first to learn how much the armour piece can give without changing it.
            double available = this.discharge(source, missing, Integer.MAX_VALUE, true, true, true);
            // The armour piece's tier acts as the charger tier, so a stack above that tier gets
            // nothing from it.
            double moved = this.charge(stack, available, item.getTier(source), true, false);
            // Only the amount the stack actually took is drawn from the armour, so no EU is lost
            // between the two.
            this.discharge(source, moved, Integer.MAX_VALUE, true, true, false);
            missing -= moved;
        }
    }

    private void setCharge(ItemStack stack, double charge) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putDouble(CHARGE, charge));
    }
}
