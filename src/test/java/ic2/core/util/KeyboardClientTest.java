/*
 * Checks that the mode-switch key is registered with the client options and that pressing or
 * releasing it reaches the server's key state after one client tick. The server player is also set
 * as the client's player, so the key state is recorded against it.
 */
package ic2.core.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.core.IC2;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class KeyboardClientTest {
    @Test
    void modeSwitchKeyReachesTheServerAfterAClientTick() {
        Launcher launcher = Launcher.get();
        ServerPlayer player = new ServerPlayer(launcher.level);
        Minecraft.getInstance().player = player;
        assertTrue(Minecraft.getInstance().options.keyMappings.contains(KeyboardClient.modeSwitchKey));

        KeyboardClient.modeSwitchKey.setDown(true);
        // One tick is needed for the key state to be sent; the boost key was never pressed, so it
        // stays up.
        launcher.tick(1);
        assertTrue(IC2.keyboard.isModeSwitchKeyDown(player));
        assertFalse(IC2.keyboard.isBoostKeyDown(player));

        KeyboardClient.modeSwitchKey.setDown(false);
        launcher.tick(1);
        assertFalse(IC2.keyboard.isModeSwitchKeyDown(player));
    }
}
