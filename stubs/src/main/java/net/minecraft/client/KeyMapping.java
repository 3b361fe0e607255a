// Stand-in for Minecraft's KeyMapping: a named key binding that is down or up.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final String category;
    private boolean isDown;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.defaultKey = keyCode;
        this.category = category;
    }

    public boolean isDown() { return isDown; }

    /** What the host calls when the bound key is pressed or released. */
    public void setDown(boolean down) { this.isDown = down; }
}
