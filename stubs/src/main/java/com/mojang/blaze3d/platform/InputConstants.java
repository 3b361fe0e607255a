// Stand-in for Mojang's InputConstants: the key codes this project binds.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_SPACE = 32;
    public static final int KEY_M = 77;
    public static final int KEY_LCONTROL = 341;

    private InputConstants() {}
}
