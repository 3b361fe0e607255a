/*
 * Keeps a record of energy tiles added to the global EnergyNet so that each tile instance is added
 * at most once and only on the server. Callers call register when a tile becomes active and
 * unregister when it goes away. All three methods synchronize on the class, and they share one
 * identity-keyed set. unregister forwards the removal only for tiles that this class itself added.
 */
package ic2.api.energy;

import ic2.api.energy.tile.IEnergyTile;
import ic2.api.info.ILocatable;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Small, deduplicated adapter from addon block entities to the EU graph.
 *
 * <p>The tile instance is the unique key.</p>
 */
public final class AddonEnergyNetwork {
    /**
     * Identity keys mean two distinct tiles are never merged, even if their equals method says
     * they are equal.
     */
    private static final Set<IEnergyTile> REGISTERED = Collections.newSetFromMap(new IdentityHashMap<>());

    private AddonEnergyNetwork() {
    }

    public static synchronized void register(BlockEntity blockEntity) {
        if (!(blockEntity instanceof IEnergyTile energyTile)) {
            throw new IllegalArgumentException("Block entity must implement IEnergyTile");
        }
        if (blockEntity.getLevel() == null || blockEntity.getLevel().isClientSide) {
            return;
        }
        // When EnergyNet.instance is still null, the tile is not recorded, so a later call made
        // after the net exists can still register it. A duplicate call returns here because add
        // reports false.
        if (EnergyNet.instance == null || !REGISTERED.add(energyTile)) {
            return;
        }
        EnergyNet.instance.addBlockEntityTile(blockEntity);
    }

    public static synchronized void register(ILocatable locatable) {
        if (!(locatable instanceof IEnergyTile energyTile)) {
            throw new IllegalArgumentException("Locatable must implement IEnergyTile");
        }
        if (locatable.getWorldObj() == null || locatable.getWorldObj().isClientSide) {
            return;
        }
        if (EnergyNet.instance == null || !REGISTERED.add(energyTile)) {
            return;
        }
        EnergyNet.instance.addLocatableTile(locatable);
    }

    public static synchronized void unregister(IEnergyTile energyTile) {
        if (energyTile == null) {
            return;
        }
        // Tiles never registered here, and null tiles, are ignored, so calling this twice is
        // harmless.
        if (REGISTERED.remove(energyTile) && EnergyNet.instance != null) {
            EnergyNet.instance.removeTile(energyTile);
        }
    }
}
