/*
 * Checks how a positioned sound's volume is scaled and how its finish listeners run. Volume
 * changes are made through second starts with a temporary config file, so each check sees only the
 * settings written for it. Only a sound flagged as a machine is scaled; an unflagged sound keeps
 * its base volume throughout.
 */
package ic2.core.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.core.init.IC2ClientConfigTest;
import ic2.industrialjs.ConfigFiles;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class PositionedSoundInstanceTest {
    /**
     * The field starts the launcher before any sound is built.
     */
    private final Launcher launcher = Launcher.get();

    private static PositionedSoundInstance sound() {
        return new PositionedSoundInstance(SoundEvents.ANVIL_USE, SoundSource.BLOCKS, 0.8F, 1.0F, BlockPos.ZERO);
    }

    @Test
    void machineSoundPlaysAtItsVolumeTimesTheClientVolumeAndTheMultiplierOrSilentWhenAudioIsOff() throws Throwable {
        PositionedSoundInstance machine = sound(), other = sound();
        machine.setMachine(true);
        // With no extra settings the machine sound plays at its base 0.8.
        assertEquals(0.8F, machine.getVolume());
        IC2ClientConfigTest.withMachineVolume("0.5", () -> ConfigFiles.secondStart("multipliers.json",
                "{\"machine_volume_multiplier\": 0.5}", () -> {
                    // 0.8 × 0.5 client machine volume × 0.5 multiplier = 0.2, compared with a
                    // tolerance for float rounding.
                    assertEquals(0.2F, machine.getVolume(), 1e-6F);
                    assertEquals(0.8F, other.getVolume());
                }));
        ConfigFiles.secondStart("multipliers.json", "{\"audio_disabled\": true}", () -> {
            // Disabling audio silences the machine sound only; the other keeps 0.8.
            assertEquals(0.0F, machine.getVolume());
            assertEquals(0.8F, other.getVolume());
        });
    }

    @Test
    void finishRunsTheListenersInOrderAndOnFinishReplacesThem() {
        PositionedSoundInstance sound = sound();
        List<String> ran = new ArrayList<>();
        sound.addOnFinishListener(() -> ran.add("a"));
        sound.addOnFinishListener(() -> ran.add("b"));
        sound.finish();
        // onFinish replaces a and b, so the second finish runs only c, and after the clear the
        // third runs nothing.
        sound.onFinish(() -> ran.add("c"));
        sound.finish();
        sound.clearOnFinishListener();
        sound.finish();
        assertEquals(List.of("a", "b", "c"), ran);
    }
}
