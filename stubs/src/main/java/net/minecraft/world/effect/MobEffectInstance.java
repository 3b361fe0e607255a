// Stand-in for Minecraft's MobEffectInstance: an effect an entity has, for a time, at a strength.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() { return effect; }

    /** One tick of the effect on the entity, then one tick less left; false once it has ended. */
    public boolean tick(LivingEntity entity) {
        // A duration of -1 ends at once here, where Minecraft treats it as endless.
        if (duration > 0) {
            if (effect.value().shouldApplyEffectTickThisTick(duration, amplifier) && !effect.value().applyEffectTick(entity, amplifier)) return false;
            duration--;
        }
        return duration > 0;
    }
}
