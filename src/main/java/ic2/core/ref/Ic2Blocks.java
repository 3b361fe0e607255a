/*
 * Creates and registers IC2's blocks when the registry event arrives: one transport pipe for every
 * pairing of pipe type and pipe size, then the rubber log. The pipes are also collected in
 * TRANSPORT_PIPES, and Ic2Items.register later walks that list and reads RUBBER_LOG. So this
 * handler must have run for the block registry before the item registry is handled.
 */
package ic2.core.ref;

import ic2.core.IC2;
import ic2.core.block.RubberLogBlock;
import ic2.core.block.transport.PipeSize;
import ic2.core.block.transport.PipeType;
import ic2.core.block.transport.TransportPipeBlock;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * IC2's blocks, filled when the block registry event fires.
 */
public final class Ic2Blocks {
    /** One pipe per type and size, named by PipeType.getName(size), e.g. "bronze_pipe_tiny". */
    public static final List<TransportPipeBlock> TRANSPORT_PIPES = new ArrayList<>();
    public static Block RUBBER_LOG;

    private Ic2Blocks() {}

    public static void register(RegisterEvent event) {
        // The handler receives the event for every registry and acts only on the block one.
        if (!event.getRegistryKey().equals(Registries.BLOCK)) return;
        for (PipeType type : PipeType.VALUES) {
            for (PipeSize size : PipeSize.VALUES) {
                // Each pipe is built once and captured by the supplier, so the registered block
                // and the entry added to the list are the same instance.
                TransportPipeBlock pipe = new TransportPipeBlock(type, size, BlockBehaviour.Properties.of());
                event.register(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath(IC2.MODID, type.getName(size)), () -> pipe);
                TRANSPORT_PIPES.add(pipe);
            }
        }
        // The generic helper returns the block it registered, so the field holds exactly the
        // registered instance.
        RUBBER_LOG = register(event, "rubber_log", new RubberLogBlock(BlockBehaviour.Properties.of().strength(1.0F)));
    }

    /**
     * Registers the block under the ic2 namespace with the given path and returns the same object,
     * typed as passed, for the caller to keep.
     */
    private static <T extends Block> T register(RegisterEvent event, String name, T block) {
        event.register(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath(IC2.MODID, name), () -> block);
        return block;
    }
}
