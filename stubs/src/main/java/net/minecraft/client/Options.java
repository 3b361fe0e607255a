// Stand-in for Minecraft's Options: the client's key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.KEY_SPACE, "key.categories.movement");
    public final KeyMapping keyUp = new KeyMapping("key.forward", InputConstants.KEY_W, "key.categories.movement");
    /**
     * With no key type, mouse button 1 is bare code 1 here, unlike Minecraft's mouse-typed key.
     */
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyJump, keyUp, keyUse));
}
