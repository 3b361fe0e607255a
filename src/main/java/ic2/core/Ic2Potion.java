/*
 * Defines the radiation status effect as a single shared instance and registers it under
 * ic2:radiation through RegisterEvent. Callers apply it with a duration and an amplifier. While it
 * lasts, the effect deals magic damage on remaining-tick counts that are multiples of 20.
 */
package ic2.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * IC2's own status effects.
 */
public class Ic2Potion extends MobEffect {
    /** Given to a player who carries radioactive items without a full hazmat suit. */
    public static final Ic2Potion radiation = new Ic2Potion(MobEffectCategory.HARMFUL, 0x4CDA48);

    protected Ic2Potion(MobEffectCategory category, int color) {
        super(category, color);
    }

    public static void register(RegisterEvent event) {
        // The supplier hands back the static instance, so applyTo works on the same object that is
        // registered.
        event.register(Registries.MOB_EFFECT, ResourceLocation.fromNamespaceAndPath(IC2.MODID, "radiation"), () -> radiation);
    }

    /** Gives the entity this effect for the duration in ticks at the amplifier. */
    public void applyTo(LivingEntity entity, int duration, int amplifier) {
        entity.addEffect(new MobEffectInstance(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(this), duration, amplifier));
    }

    /** Once a second while the effect lasts. */
    @Override
    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // With 100 ticks left this is true and with 99 it is false, so damage lands at 100, 80, 60
        // and so on.
        return duration % 20 == 0;
    }

    /** Radiation hurts by one more point per amplifier level. */
    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        // Amplifier 0 deals 1 point of magic damage, and amplifier 2 deals 3.
        entity.hurt(entity.damageSources().magic(), 1 + amplifier);
        // Returning true keeps the effect active.
        return true;
    }
}
