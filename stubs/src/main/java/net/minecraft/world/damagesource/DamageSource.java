// Stand-in for Minecraft's DamageSource: what caused some damage, by its message id.
package net.minecraft.world.damagesource;

public class DamageSource {
    private final String msgId;

    public DamageSource(String msgId) {
        this.msgId = msgId;
    }
}
