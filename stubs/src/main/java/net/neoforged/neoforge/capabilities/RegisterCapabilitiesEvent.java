// Stand-in for NeoForge's RegisterCapabilitiesEvent: fired on each mod bus after registration.
package net.neoforged.neoforge.capabilities;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    /** Makes the provider answer the capability for block entities of the type. */
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability, BlockEntityType<BE> type,
            ICapabilityProvider<? super BE, C, T> provider) {
        // Only block entities here; NeoForge also registers blocks, entities, items.
        capability.register(type, provider);
    }
}
