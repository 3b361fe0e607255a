/*
 * Plays a positioned sound whose volume can follow the machine volume settings, and runs
 * registered callbacks when it finishes. When isMachine is set, getVolume scales the base volume
 * by the config machine volume and the IndustrialJS multiplier, or returns 0 if IndustrialJS
 * reports audio disabled. Finish callbacks are kept as one Runnable: addOnFinishListener chains
 * onto it, onFinish replaces it, and clearOnFinishListener drops it.
 */
package ic2.core.sound;

import ic2.core.IC2;
import ic2.core.init.IC2ClientConfig;
import ic2.industrialjs.IndustrialJS;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class PositionedSoundInstance extends SimpleSoundInstance implements ListenableSoundInstance {
    private Runnable onFinish = null;

    /**
     * Whether this instance will obey the machine volume slider.
     */
    protected boolean isMachine = false;

    /**
     * Toggles this instance to obey the machine volume slider.
     */
    public void setMachine(boolean isMachine) {
        this.isMachine = isMachine;
    }

    /**
     * Gets whether this instance will obey the machine volume slider.
     */
    public boolean isMachine() { return this.isMachine; }

    @Override
    public float getVolume() {
        float v = super.getVolume();
        // Only machine sounds are scaled: for example, a base of 0.8 with a config volume of 0.5
        // and a multiplier of 2.0 stays 0.8.
        if (isMachine) {
            if (IndustrialJS.isAudioDisabled()) return 0f;
            v *= IC2ClientConfig.getMachineVolume()
                * (float) IndustrialJS.getMachineVolumeMultiplier();
        }
        return v;
    }

    public PositionedSoundInstance(SoundEvent sound, SoundSource category, float volume, float pitch, BlockPos pos) {
        super(sound, category, volume, pitch, IC2.random, pos);
    }

    @Override
    public void addOnFinishListener(Runnable then) {
        Runnable before = onFinish;
        // Wraps the existing callback so earlier listeners run before the newly added one, in
        // registration order.
        onFinish = before == null ? then : () -> {
            before.run();
            then.run();
        };
    }

    @Override
    public void onFinish(Runnable then) {
        // Replaces every previously chained listener rather than adding to them.
        onFinish = then;
    }

    @Override
    public void clearOnFinishListener() {
        onFinish = null;
    }

    @Override
    public void finish() {
        // The stored callback is not cleared here, so it runs again on each call to finish.
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
