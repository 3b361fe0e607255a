// Stand-in for Minecraft's Player: a living entity a test or the launcher places in a level.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level) {
        super(level);
    }
}
