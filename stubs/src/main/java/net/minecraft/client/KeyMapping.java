// Stand-in for Minecraft's KeyMapping: a named key binding that is down or up.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean isDown;

    /**
     * Unlike Minecraft's KeyMapping, the mapping is not added to any shared table of all mappings.
     */
    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.defaultKey = keyCode;
        this.category = category;
    }

    public boolean isDown() { return isDown; }

    /** The key bound; the stand-in has no rebinding, so it is the default key. */
    public InputConstants.Key getKey() { return new InputConstants.Key(defaultKey); }

    /** What the host calls when the bound key is pressed or released. */
    public void setDown(boolean down) { this.isDown = down; }
}
