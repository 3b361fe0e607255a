/*
 * Creates the transport pipe block entity type during registration, and later ties the pipe's
 * fluid and item handlers to it. register must run before registerCapabilities, since
 * TRANSPORT_PIPE is null until then.
 */
package ic2.core.ref;

import ic2.core.IC2;
import ic2.core.block.transport.TransportPipeBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * IC2's block entity types, filled when the block entity type registry event fires, and their
 * capabilities.
 */
public final class Ic2BlockEntities {
    public static BlockEntityType<TransportPipeBlockEntity> TRANSPORT_PIPE;

    private Ic2BlockEntities() {}

    public static void register(RegisterEvent event) {
        // The handler sees every registry's event, so all registries but the block entity type one
        // are skipped.
        if (!event.getRegistryKey().equals(Registries.BLOCK_ENTITY_TYPE)) return;
        // Blocks register first, so every pipe block is known here.
        TRANSPORT_PIPE = BlockEntityType.Builder.of(TransportPipeBlockEntity::new,
            Ic2Blocks.TRANSPORT_PIPES.toArray(new Block[0])).build(null);
        // The same type object is stored in the field and registered, so the field and the
        // registry hold one instance.
        event.register(Registries.BLOCK_ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(IC2.MODID, "transport_pipe"), () -> TRANSPORT_PIPE);
    }

    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Each capability is answered by the pipe entity's own handler getter.
        event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, TRANSPORT_PIPE, TransportPipeBlockEntity::getFluidHandler);
        event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, TRANSPORT_PIPE, TransportPipeBlockEntity::getItemHandler);
    }
}
