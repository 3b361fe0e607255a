// Stand-in for Minecraft's MobEffect: a status effect.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** Whether applyEffectTick runs on this tick of the effect's time left. */
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) { return false; }

    /** What the effect does to the entity on such a tick; false ends the effect. */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) { return true; }
}
