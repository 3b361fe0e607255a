/*
 * Finds the worn jetpack and updates the hover flag from the keys. It then changes only the
 * player's vertical speed and drains energy for each tick of flight. getThrust turns the jetpack's
 * power into an upward push per tick. Boosting jetpacks add their own base thrust, a paid boost
 * and a hover factor. The two per-player maps keep key state and leftover drain between ticks;
 * being weak, they let players go once nothing else refers to them.
 */
package ic2.core.item.armor.jetpack;

import ic2.core.IC2;
import ic2.industrialjs.IndustrialJS;
import ic2.integration.curios.CuriosCompat;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Jetpack flight, run on the server before each player tick. A player wearing an active jetpack in
 * the chest slot, or else in a Curios back slot, rises while holding jump. Pressing the mode-switch
 * key while holding jump toggles hover mode, kept on the jetpack stack, in which falling is slowed.
 * The IndustrialJS jetpack multipliers scale the thrust, the ceiling, the energy and the boost.
 */
public final class JetpackHandler {
    private static final String HOVER_MODE = "hoverMode";
    /** Upward push per tick per point of power, for jetpacks without their own base thrust. */
    private static final float THRUST = 0.2F;
    /**
     * Upward speed the thrust can never push past. Motion already above it is pulled down to it
     * while jump is held.
     */
    private static final double MAX_RISE_SPEED = 0.6;
    /** Blocks below the flight ceiling over which the power fades to nothing. */
    private static final double CEILING_FADE = 32.0;
    /**
     * Players whose mode-switch key was down last tick, so that a held key is not read as a new
     * press.
     */
    private static final Set<Player> MODE_KEY_HELD = Collections.newSetFromMap(new WeakHashMap<>());
    /** The part of a tick's energy not drained yet, when the energy multiplier is not whole. */
    private static final Map<Player, Double> DRAIN_LEFT = new WeakHashMap<>();

    private JetpackHandler() {
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();
        // Movement and energy are handled on the server alone.
        if (player.level().isClientSide) {
            return;
        }
        ItemStack stack = player.getItemBySlot(EquipmentSlot.CHEST);
        // The chest slot wins; the back slot is searched only when the chest holds no jetpack.
        if (!(stack.getItem() instanceof IJetpack)) {
            stack = CuriosCompat.findBackSlotStack(player, s -> s.getItem() instanceof IJetpack);
        }
        if (!(stack.getItem() instanceof IJetpack jetpack)) {
            return;
        }
        boolean jump = IC2.keyboard.isJumpKeyDown(player);
        boolean modeKey = IC2.keyboard.isModeSwitchKeyDown(player);
        // The set only reports the tick the key went down, so holding it toggles once.
        boolean modeKeyPressed = modeKey && MODE_KEY_HELD.add(player);
        if (!modeKey) {
            MODE_KEY_HELD.remove(player);
        }
        boolean hover = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean(HOVER_MODE);
        // Hover toggles only when the key is pressed together with jump. The new state is written
        // back to the stack, so it stays with that jetpack.
        if (modeKeyPressed && jump) {
            hover = !hover;
            // A final copy for the lambda, since hover is reassigned.
            boolean newMode = hover;
            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean(HOVER_MODE, newMode));
        }
        // With no jump and no hover, nothing moves and no energy is drained this tick.
        if (!jetpack.isJetpackActive(stack) || !jump && !hover) {
            return;
        }
        Vec3 motion = player.getDeltaMovement();
        double motionY = motion.y();
        if (jump) {
            // Example: far below the ceiling, a plain jetpack at power 1 adds 0.2 each tick, so
            // from rest the player reaches the 0.6 cap in three ticks.
            motionY = Math.min(motionY + getThrust(player, stack, jetpack, hover) * IndustrialJS.getJetpackThrustMultiplier(), MAX_RISE_SPEED);
        } else if (motionY < 0.0) {
            motionY *= jetpack.getHoverMultiplier(stack, true);
            if (jetpack instanceof IBoostingJetpack boosting) {
                motionY *= boosting.getHoverBoost(player, stack, false);
            }
        }
        player.setDeltaMovement(motion.x(), motionY, motion.z());
        // Any tick in which the jetpack acts clears the fall distance, so landing after hovering
        // does no fall damage.
        player.fallDistance = 0.0F;
        // A multiplier of 1.5 drains 1 tick of energy and carries 0.5. The next tick it drains 2
        // and carries 0, making 3 over two ticks.
        double drain = DRAIN_LEFT.getOrDefault(player, 0.0) + IndustrialJS.getJetpackEnergyCostMultiplier();
        DRAIN_LEFT.put(player, drain % 1.0);
        jetpack.drainEnergy(stack, (int) drain);
    }

    /**
     * The power falls with the charge below the drop percentage and fades out near the ceiling.
     */
    private static double getThrust(Player player, ItemStack stack, IJetpack jetpack, boolean hover) {
        double power = jetpack.getPower(stack);
        double chargeLevel = jetpack.getChargeLevel(stack);
        float drop = jetpack.getDropPercentage(stack);
        // Charge 0.1 under a drop of 0.2 halves the power; at zero charge the power is zero.
        if (chargeLevel < drop) {
            power *= chargeLevel / drop;
        }
        // With build height 320, divisor 1 and multiplier 1, the ceiling is 320. At y 300 the
        // power is scaled by 20 / 32 = 0.625, and from 320 up it is 0.
        double ceiling = player.level().getMaxBuildHeight() / jetpack.getWorldHeightDivisor(stack) * IndustrialJS.getJetpackHeightMultiplier();
        power *= Math.clamp((ceiling - player.getY()) / CEILING_FADE, 0.0, 1.0);
        if (!(jetpack instanceof IBoostingJetpack boosting)) {
            return power * THRUST;
        }
        double thrust = boosting.getBaseThrust(stack, hover);
        float boost = boosting.getBoostThrust(player, stack, hover) * (float) IndustrialJS.getJetpackBoostMultiplier();
        // Boost power is drawn only when a boost is wanted, and the boost is added only if it was
        // paid for.
        if (boost > 0.0F && boosting.useBoostPower(stack, (float) IndustrialJS.getJetpackEnergyCostMultiplier())) {
            thrust += boost;
        }
        if (hover) {
            thrust *= boosting.getHoverBoost(player, stack, true);
        }
        return power * thrust;
    }
}
