package ic2.api.energy.tile;

import net.minecraft.core.Direction;

/**
 * A tile that can take energy in from a neighbouring emitter.
 */
public interface IEnergyAcceptor extends IEnergyTile {
    /**
     * The side is the one of this tile facing the emitter; it may be null.
     */
    boolean acceptsEnergyFrom(IEnergyEmitter emitter, Direction side);
}
