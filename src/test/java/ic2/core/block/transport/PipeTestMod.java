/*
 * Registers a test mod with two blocks from outside ic2, a fluid tank and a 27-slot chest. Each
 * block has its own block entity type. The constructor attaches both deferred registers to the mod
 * bus and registers block capabilities that expose the tank's FluidTank and the chest's
 * ItemStackHandler. Pipes reach these blocks only through those capabilities. Blocks must resolve
 * before the entity types, because the type suppliers call TANK.get() and CHEST.get(), which run
 * only when the registry events fire.
 */
package ic2.core.block.transport;

import ic2.api.block.TestAddonMod.ForeignBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;
import net.neoforged.neoforge.items.ItemStackHandler;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Another mod's plain blocks for the pipes to work with: a fluid tank and a chest. */
@Mod(PipeTestMod.MODID)
public class PipeTestMod {
    public static final String MODID = "pipe_test";
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    private static final DeferredRegister<BlockEntityType<?>> TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);

    /**
     * ForeignBlock receives the block entity constructor it will use for this block.
     */
    public static final DeferredBlock<ForeignBlock> TANK = BLOCKS.registerBlock("tank", p -> new ForeignBlock(p, Tank::new), BlockBehaviour.Properties.of());
    public static final DeferredBlock<ForeignBlock> CHEST = BLOCKS.registerBlock("chest", p -> new ForeignBlock(p, Chest::new), BlockBehaviour.Properties.of());
    /**
     * build(null) passes no data-fixer type; TANK.get() is read only when this supplier runs
     * during registration.
     */
    static final DeferredHolder<BlockEntityType<?>, BlockEntityType<Tank>> TANK_BE = TYPES.register("tank", () -> BlockEntityType.Builder.of(Tank::new, TANK.get()).build(null));
    static final DeferredHolder<BlockEntityType<?>, BlockEntityType<Chest>> CHEST_BE = TYPES.register("chest", () -> BlockEntityType.Builder.of(Chest::new, CHEST.get()).build(null));

    public PipeTestMod(IEventBus bus) {
        BLOCKS.register(bus);
        TYPES.register(bus);
        bus.addListener(RegisterCapabilitiesEvent.class, event -> {
            // The same tank is returned for every side, so no face of the block is closed to
            // pipes.
            event.registerBlockEntity(Capabilities.FluidHandler.BLOCK, TANK_BE.get(), (tank, side) -> tank.tank);
            event.registerBlockEntity(Capabilities.ItemHandler.BLOCK, CHEST_BE.get(), (chest, side) -> chest.items);
        });
    }

    public static class Tank extends BlockEntity {
        /**
         * Holds up to 10000 mB.
         */
        public final FluidTank tank = new FluidTank(10000);

        public Tank(BlockPos pos, BlockState state) {
            // TANK_BE must already be registered before any Tank is constructed, or get() has no
            // value.
            super(TANK_BE.get(), pos, state);
        }
    }

    public static class Chest extends BlockEntity {
        /**
         * 27 item slots, each reachable through the item handler capability.
         */
        public final ItemStackHandler items = new ItemStackHandler(27);

        public Chest(BlockPos pos, BlockState state) {
            super(CHEST_BE.get(), pos, state);
        }
    }
}
