// Stand-in for Minecraft's SimpleSoundInstance: a sound played at a block, of which only the volume is read.
package net.minecraft.client.resources.sounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public class SimpleSoundInstance {
    protected final float volume;

    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, RandomSource random, BlockPos pos) {
        this.volume = volume;
    }

    public float getVolume() { return volume; }
}
