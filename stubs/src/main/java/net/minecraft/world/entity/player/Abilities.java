// Stand-in for Minecraft's Abilities: the creative build flag, whether a player may fly, is flying, and how fast.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean instabuild;
    public boolean mayfly;
    public boolean flying;
    private float flyingSpeed = 0.05F;

    public float getFlyingSpeed() { return flyingSpeed; }

    public void setFlyingSpeed(float flyingSpeed) { this.flyingSpeed = flyingSpeed; }
}
