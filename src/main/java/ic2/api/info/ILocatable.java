/*
 * Level and position lookup used by energy tiles such as BasicEnergyTile.
 */
package ic2.api.info;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * Something with a level and a block position, such as an energy tile that is not a block entity.
 */
public interface ILocatable {
    Level getWorldObj();

    BlockPos getPosition();
}
