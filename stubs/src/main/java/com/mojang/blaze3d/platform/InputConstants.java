// Stand-in for Mojang's InputConstants: the key codes this project binds.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final int MOUSE_BUTTON_RIGHT = 1;
    public static final int KEY_SPACE = 32;
    public static final int KEY_W = 87;
    public static final int KEY_M = 77;
    public static final int KEY_LCONTROL = 341;

    private InputConstants() {}

    /** A key or button by its code. */
    public record Key(int value) {
        /** The key's letter or digit (their codes are ASCII), else its code. */
        public Component getDisplayName() {
            // Minecraft gives a translated key name, such as one for the right mouse button, where
            // this gives "#1".
            return Component.literal(value < 128 && Character.isLetterOrDigit(value) ? String.valueOf((char) value) : "#" + value);
        }
    }
}
