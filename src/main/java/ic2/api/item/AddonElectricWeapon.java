/*
 * Electric weapon for add-ons that cannot supply energy to other items and draws a fixed energy
 * cost for each hit.
 */
package ic2.api.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AddonElectricWeapon extends AddonElectricItem {
    private final double energyPerHit;

    public AddonElectricWeapon(Item.Properties properties, double maxCharge, double transferLimit, int tier, double energyPerHit) {
        super(properties, maxCharge, transferLimit, tier, false);
        if (!Double.isFinite(energyPerHit) || energyPerHit < 0.0) {
            throw new IllegalArgumentException("energyPerHit must be finite and non-negative");
        }
        this.energyPerHit = energyPerHit;
    }

    public boolean tryConsumeAttackEnergy(ItemStack itemStack, LivingEntity attacker) {
        // A weapon with zero cost always succeeds. Otherwise the result is whether the manager
        // drew energyPerHit, with the attacker passed along.
        return this.energyPerHit <= 0.0 || ElectricItem.manager.use(itemStack, this.energyPerHit, attacker);
    }

    @Override
    public boolean hurtEnemy(ItemStack itemStack, LivingEntity target, LivingEntity attacker) {
        // This method charges only attacks by non-player entities, and only on the server side. It
        // reports the hit as done whether or not energy was drawn.
        if (!(attacker instanceof Player) && this.energyPerHit > 0.0 && !target.level().isClientSide) {
            ElectricItem.manager.use(itemStack, this.energyPerHit, attacker);
        }
        return true;
    }

    public double getEnergyPerHit() {
        return this.energyPerHit;
    }
}
