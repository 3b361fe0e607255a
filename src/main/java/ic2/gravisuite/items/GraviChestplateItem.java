/*
 * Electric armour item whose per-tick hook gives a survival wearer flight while charge lasts and
 * takes energy for every tick spent in the air. The constructor passes the charge, transfer, tier
 * and absorption figures to the electric armour base class. Each server tick the hook decides
 * whether the wearer is charged. It turns flight on at the raised speed if that is not already
 * set, and withdraws it once charge runs out. A flying speed of exactly 0.1 serves as the sign
 * that this item granted the flight.
 */
package ic2.gravisuite.items;

import ic2.api.item.armor.AddonElectricArmor;
import ic2.gravisuite.GravisuiteArmorMaterials;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

/**
 * Electric chestplate that lets its wearer fly while it holds charge, paying for each tick of
 * flight. Taking it off ends the flight (GraviSuiteMod's equipment handler); so does running out of
 * charge, here.
 */
public class GraviChestplateItem extends AddonElectricArmor {

    public static final double MAX_CHARGE = 30_000_000.0;
    public static final double TRANSFER_LIMIT = 10_000.0;
    public static final int TIER = 3;
    public static final int ENERGY_PER_DAMAGE = 5_000;
    public static final double DAMAGE_ABSORPTION_RATIO = 0.9;
    /**
     * At 100 per tick a full charge flies for 300,000 ticks, a little over four hours.
     */
    public static final double ENERGY_PER_FLIGHT_TICK = 100.0;
    /**
     * Twice the vanilla flying speed of 0.05, which the equipment handler restores.
     */
    public static final float FLYING_SPEED = 0.1F;

    /**
     * A single, epic-rarity chestplate; the remaining figures go to AddonElectricArmor in the
     * order its constructor takes them.
     */
    public GraviChestplateItem() {
        super(GravisuiteArmorMaterials.GRAVI_CHESTPLATE, EquipmentSlot.CHEST,
              new Item.Properties().stacksTo(1).rarity(Rarity.EPIC),
              MAX_CHARGE, TRANSFER_LIMIT, TIER, ENERGY_PER_DAMAGE, DAMAGE_ABSORPTION_RATIO, false);
    }

    @Override
    public void onArmorTick(LivingEntity wearer, ItemStack stack) {
        // Flight is granted and paid for on the server, and only while worn on the chest.
        if (wearer.level().isClientSide || !(wearer instanceof Player player)
                || player.getItemBySlot(EquipmentSlot.CHEST) != stack) {
            return;
        }
        Abilities abilities = player.getAbilities();
        // Creative and spectator players fly anyway, so their flight is not paid for or taken.
        boolean ownFlight = player.isCreative() || player.isSpectator();
        // A survival wearer in the air pays 100 EU this tick and stays charged only if useEnergy
        // succeeds. On the ground, or for creative and spectator players, the charge is only
        // checked and nothing is spent.
        boolean charged = abilities.flying && !ownFlight
                ? useEnergy(stack, ENERGY_PER_FLIGHT_TICK, player)
                : hasEnergy(stack, ENERGY_PER_FLIGHT_TICK);
        // Abilities are written and synced only when something differs, so the client is not sent
        // a new set every tick.
        if (charged && (!abilities.mayfly || abilities.getFlyingSpeed() != FLYING_SPEED)) {
            abilities.mayfly = true;
            abilities.setFlyingSpeed(FLYING_SPEED);
            player.onUpdateAbilities();
        } else if (!charged && abilities.getFlyingSpeed() == FLYING_SPEED) {
            // Out of charge: flight ends as when the chestplate is taken off.
            if (!ownFlight) {
                // Clearing both flags stops a player who is in mid-air, not just their ability to
                // start flying.
                abilities.mayfly = false;
                abilities.flying = false;
            }
            // The speed goes back to 0.05 even for creative players, so it no longer matches 0.1
            // and this branch does not fire again next tick. Flight given by other sources at any
            // other speed is never touched here.
            abilities.setFlyingSpeed(0.05F);
            player.onUpdateAbilities();
        }
    }
}
