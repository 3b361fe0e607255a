// Stand-in for Minecraft's LivingEntity: equipment in hands and armour slots, health and effects.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEquipmentChangeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> activeEffects = new HashMap<>();
    private float health = 20.0F;

    protected LivingEntity(Level level) {
        super(level);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }

    /** Puts the stack in the slot; LivingEquipmentChangeEvent fires when it differs from the one there. */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        ItemStack old = getItemBySlot(slot);
        equipment.put(slot, stack);
        // The event fires at once on each change, where Minecraft fires it when the entity next
        // ticks and compares its equipment.
        if (!ItemStack.matches(old, stack)) NeoForge.EVENT_BUS.post(new LivingEquipmentChangeEvent(this, slot, old, stack));
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    /** Gives the entity the effect, in place of the one it had. */
    public boolean addEffect(MobEffectInstance effect) {
        // Minecraft keeps the longer or stronger instance and fires effect events; this always
        // replaces and always returns true.
        activeEffects.put(effect.getEffect(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    /** Ticks each effect, dropping those that have ended. */
    protected void tickEffects() {
        activeEffects.values().removeIf(effect -> !effect.tick(this));
    }

    public boolean isFallFlying() { return false; }

    public float getHealth() { return health; }

    /**
     * Any value is stored, with no clamp; Minecraft keeps health between zero and the maximum.
     */
    public void setHealth(float health) { this.health = health; }

    /** Fires LivingIncomingDamageEvent, then takes the amount its listeners left from the health. */
    public boolean hurt(DamageSource source, float amount) {
        LivingIncomingDamageEvent event = NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount));
        if (event.isCanceled() || event.getAmount() <= 0.0F) return false;
        // Health may drop below zero, and no armour, death or invulnerability time follows, unlike
        // Minecraft.
        setHealth(getHealth() - event.getAmount());
        return true;
    }

    /**
     * Moves by the motion, landing on the top of a non-air block when moving down, then applies
     * gravity and drag to the motion. There is no other collision.
     */
    public void travel() {
        Vec3 motion = getDeltaMovement();
        double x = getX() + motion.x(), y = getY() + motion.y(), z = getZ() + motion.z();
        double feet = y - 1.0E-6;
        boolean landed = motion.y() <= 0.0
                && !level().getBlockState(new BlockPos((int) Math.floor(x), (int) Math.floor(feet), (int) Math.floor(z))).isAir();
        if (landed) {
            y = Math.floor(feet) + 1.0;
            fallDistance = 0.0F;
        } else if (motion.y() < 0.0) {
            fallDistance -= (float) motion.y();
        }
        setPos(x, y, z);
        setOnGround(landed);
        double drag = landed ? 0.546 : 0.91;
        setDeltaMovement(motion.x() * drag, landed ? 0.0 : (motion.y() - 0.08) * 0.98, motion.z() * drag);
    }
}
