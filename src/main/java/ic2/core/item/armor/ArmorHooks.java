/*
 * Applies worn armour to its wearer. onIncomingDamage runs the incoming amount through every
 * add-on armour effect, then through every electric piece, and writes the result back to the
 * event. onPlayerTick gives each add-on effect its per-tick call after the player's tick. Both
 * scan every equipment slot but keep only the armour ones, so items held in the hands never take
 * part.
 */
package ic2.core.item.armor;

import ic2.api.item.IAddonArmorEffect;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * What worn armour does each tick and to incoming damage. The ic2 start registers these on the game
 * event bus.
 */
public final class ArmorHooks {
    private ArmorHooks() {
    }

    /**
     * Each add-on armour effect changes the amount first, then each electric piece absorbs its share
     * of what is left.
     */
    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity wearer = event.getEntity();
        float amount = event.getAmount();
        // Effects act before absorption, so an electric piece pays only for the damage the effects
        // left. For example, an effect that halves 10 to 5, followed by a 0.5 absorber, leaves
        // 2.5.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = wearer.getItemBySlot(slot);
            if (slot.isArmor() && stack.getItem() instanceof IAddonArmorEffect effect) {
                amount = effect.onIncomingDamage(wearer, stack, event.getSource(), amount);
            }
        }
        // Each electric piece sees only what the pieces before it in slot order left. Two 0.5
        // absorbers turn 10 into 5 and then into 2.5, not into 0.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = wearer.getItemBySlot(slot);
            if (slot.isArmor() && stack.getItem() instanceof ItemArmorElectric armor) {
                amount = armor.absorbDamage(stack, amount);
            }
        }
        event.setAmount(amount);
    }

    /**
     * Runs on both logical sides, since nothing here checks the side.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = player.getItemBySlot(slot);
            if (slot.isArmor() && stack.getItem() instanceof IAddonArmorEffect effect) {
                effect.onArmorTick(player, stack);
            }
        }
    }
}
