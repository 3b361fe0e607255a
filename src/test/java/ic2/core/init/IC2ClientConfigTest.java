/*
 * Checks the ic2-client.toml client config: start-up writes the machine volume default into it,
 * and a value written to the file is read after a reload. withMachineVolume is public and static
 * so other tests can run a check under a chosen volume, and it always puts the old bytes back and
 * reloads.
 */
package ic2.core.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

public class IC2ClientConfigTest {
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("ic2-client.toml");

    /** Writes the machine volume into the client config, loads it as the next start does, runs the check and puts the file back. */
    public static void withMachineVolume(String value, Executable check) throws Throwable {
        // The first config of the ic2 container is used as the one that owns this file.
        ModConfig config = Launcher.get().mods.get("ic2").getConfigs().getFirst();
        // The whole file is kept as bytes so the finally block can restore it exactly.
        byte[] old = Files.readAllBytes(FILE);
        try {
            Files.writeString(FILE, "[sound]\nmachine_volume = " + value + "\n");
            config.load();
            check.execute();
        } finally {
            // Restoring and reloading in finally means a failed check still leaves the default
            // volume for later tests.
            Files.write(FILE, old);
            config.load();
        }
    }

    @Test
    void startWritesTheClientConfigWhoseMachineVolumeTheNextStartReads() throws Throwable {
        // Getting the launcher first makes sure start-up has written the file before it is read.
        Launcher.get();
        assertTrue(Files.readString(FILE).contains("machine_volume = 1.0"), Files.readString(FILE));
        assertEquals(1.0f, IC2ClientConfig.getMachineVolume());
        withMachineVolume("0.5", () -> assertEquals(0.5f, IC2ClientConfig.getMachineVolume()));
        // Outside 0 to 1, or not a number: the default, which the file gets back.
        for (String wrong : new String[] {"1.5", "\"loud\""}) {
            withMachineVolume(wrong, () -> {
                assertEquals(1.0f, IC2ClientConfig.getMachineVolume());
                assertTrue(Files.readString(FILE).contains("machine_volume = 1.0"));
            });
        }
    }
}
