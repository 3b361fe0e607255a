/*
 * Describes what JetpackHandler needs from a worn jetpack: its power and how that falls with
 * charge, the flight ceiling, hover damping, and the energy paid per tick of flight.
 */
package ic2.core.item.armor.jetpack;

import net.minecraft.world.item.ItemStack;

/**
 * A jetpack worn in the chest slot or a back slot, flown by JetpackHandler.
 */
public interface IJetpack {
    /**
     * Takes the energy of this many ticks of flight.
     */
    void drainEnergy(ItemStack stack, int ticks);

    /**
     * Upward push per tick at full charge.
     */
    float getPower(ItemStack stack);

    /**
     * Charge level, 0 to 1, below which the power falls with the charge.
     */
    float getDropPercentage(ItemStack stack);

    /**
     * Charge as a fraction of the capacity, 0 to 1.
     */
    double getChargeLevel(ItemStack stack);

    /**
     * When false, the handler neither moves the player nor drains energy, though hover mode can
     * still be toggled.
     */
    boolean isJetpackActive(ItemStack stack);

    /**
     * Factor on the falling speed while hovering.
     */
    float getHoverMultiplier(ItemStack stack, boolean hoverMode);

    /**
     * The flight ceiling is the world height divided by this, always above 0.
     */
    float getWorldHeightDivisor(ItemStack stack);
}
