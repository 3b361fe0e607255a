// Stand-in for Minecraft's ServerLevel: the level the launcher creates and ticks.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    /** One game tick. */
    public void tick() {
        gameTime++;
    }
}
