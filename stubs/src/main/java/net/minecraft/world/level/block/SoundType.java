// Stand-in for Minecraft's SoundType: the sounds of a block.
package net.minecraft.world.level.block;

public class SoundType {
    /**
     * Holds no volume, pitch or sounds, unlike Minecraft's SoundType.
     */
    public static final SoundType METAL = new SoundType();
}
