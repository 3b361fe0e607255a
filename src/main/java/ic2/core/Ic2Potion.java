package ic2.core;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/**
 * IC2's own status effects.
 */
public class Ic2Potion extends MobEffect {
    /** Given to a player who carries radioactive items without a full hazmat suit. */
    public static final Ic2Potion radiation = new Ic2Potion(MobEffectCategory.HARMFUL, 0x4CDA48);

    private final Holder<MobEffect> holder = Holder.direct(this);

    protected Ic2Potion(MobEffectCategory category, int color) {
        super(category, color);
    }

    /** Gives the entity this effect for the duration in ticks at the amplifier. */
    public void applyTo(LivingEntity entity, int duration, int amplifier) {
        entity.addEffect(new MobEffectInstance(holder, duration, amplifier));
    }
}
