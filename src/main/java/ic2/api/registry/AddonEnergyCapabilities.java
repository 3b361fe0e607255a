/*
 * Registers a NeoForge block energy-storage capability provider for one block entity type,
 * answering each query from that block entity's per-side storage.
 */
package ic2.api.registry;

import ic2.api.block.AddonEnergyBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public final class AddonEnergyCapabilities {
    private AddonEnergyCapabilities() {
    }

    public static <T extends BlockEntity> void registerEnergyStorage(RegisterCapabilitiesEvent event,
            BlockEntityType<T> blockEntityType) {
        // The instanceof check is needed because T is bounded only by BlockEntity. An entity that
        // is not an AddonEnergyBlockEntity exposes no storage and yields null.
        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                blockEntityType,
                (blockEntity, side) -> blockEntity instanceof AddonEnergyBlockEntity energy
                        ? energy.getEnergyStorage(side)
                        : null
        );
    }
}
