// Stand-in for Minecraft's MobEffectCategory: whether an effect harms.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    HARMFUL
}
