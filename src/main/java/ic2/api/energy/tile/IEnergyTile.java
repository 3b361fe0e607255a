package ic2.api.energy.tile;

/**
 * Marker for anything that takes part in the EU energy net.
 */
public interface IEnergyTile {
}
