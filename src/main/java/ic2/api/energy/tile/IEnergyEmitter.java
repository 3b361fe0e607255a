package ic2.api.energy.tile;

import net.minecraft.core.Direction;

/**
 * A tile that can send energy out to a neighbouring acceptor.
 */
public interface IEnergyEmitter extends IEnergyTile {
    /**
     * The side is the one of this tile facing the acceptor.
     */
    boolean emitsEnergyTo(IEnergyAcceptor receiver, Direction side);
}
