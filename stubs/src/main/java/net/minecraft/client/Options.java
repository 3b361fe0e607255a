// Stand-in for Minecraft's Options: the client's key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.KEY_SPACE, "key.categories.movement");
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyJump));
}
