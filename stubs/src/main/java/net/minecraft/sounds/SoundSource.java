// Stand-in for Minecraft's SoundSource: the sound categories this project uses.
package net.minecraft.sounds;

public enum SoundSource {
    /**
     * Only two of Minecraft's categories, so ordinals differ from the real enum.
     */
    BLOCKS, PLAYERS
}
