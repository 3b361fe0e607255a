/*
 * Optional hooks for add-on armor. By default a tick does nothing and incoming damage passes
 * through unchanged.
 */
package ic2.api.item;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IAddonArmorEffect {
    default void onArmorTick(LivingEntity wearer, ItemStack itemStack) {
    }

    default float onIncomingDamage(LivingEntity wearer, ItemStack itemStack, DamageSource source, float amount) {
        return amount;
    }
}
