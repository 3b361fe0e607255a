/*
 * Defines IC2's two client key bindings and registers them with the game. After every client tick
 * it gathers which of them are held, together with the game's jump key, and writes that set
 * straight into IC2.keyboard for the local player. That replaces whatever the previous tick stored
 * there.
 */
package ic2.core.util;

import com.mojang.blaze3d.platform.InputConstants;

import ic2.core.IC2;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The client's IC2 keys. They are registered with the host, and after each client tick the keys held,
 * with jump, are sent to IC2.keyboard for the client's player.
 */
public final class KeyboardClient {
    /**
     * Defaults are M and left Control, grouped under IC2's own key category; players can rebind
     * them in the controls screen.
     */
    public static final KeyMapping modeSwitchKey = new KeyMapping("key.ic2.mode_switch", InputConstants.KEY_M, "key.categories.ic2");
    public static final KeyMapping boostKey = new KeyMapping("key.ic2.boost", InputConstants.KEY_LCONTROL, "key.categories.ic2");

    private KeyboardClient() {
    }

    public static void register(IEventBus modEventBus) {
        // Key mappings are registered on the mod bus, while the per-tick sender listens on the
        // game event bus.
        modEventBus.addListener(RegisterKeyMappingsEvent.class, event -> {
            event.register(modeSwitchKey);
            event.register(boostKey);
        });
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> sendKeys());
    }

    private static void sendKeys() {
        Minecraft minecraft = Minecraft.getInstance();
        // There is no player before a world is joined, so nothing is sent then.
        if (minecraft.player == null) {
            return;
        }
        // A fresh set each tick means a key released since the last tick simply drops out.
        Set<Keyboard.Key> keys = EnumSet.noneOf(Keyboard.Key.class);
        if (modeSwitchKey.isDown()) {
            keys.add(Keyboard.Key.MODE_SWITCH);
        }
        if (boostKey.isDown()) {
            keys.add(Keyboard.Key.BOOST);
        }
        if (minecraft.options.keyJump.isDown()) {
            keys.add(Keyboard.Key.JUMP);
        }
        // Passes the set as built; Keyboard.processKeyUpdate stores its own copy.
        IC2.keyboard.processKeyUpdate(minecraft.player, keys);
    }
}
