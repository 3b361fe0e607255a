// Stand-in for Minecraft's DamageSources: the damage sources tests hand to LivingEntity.hurt.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource generic() { return new DamageSource("generic"); }

    public DamageSource magic() { return new DamageSource("magic"); }

    /**
     * The player is ignored: no attacker is kept.
     */
    public DamageSource playerAttack(Player player) { return new DamageSource("player"); }
}
