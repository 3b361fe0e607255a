// Stand-in for Minecraft's DamageSources: the damage sources tests hand to LivingEntity.hurt.
package net.minecraft.world.damagesource;

public class DamageSources {
    public DamageSource generic() { return new DamageSource("generic"); }
}
