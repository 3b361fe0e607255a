/*
 * Defines a test mod the way an add-on would: a generator, a cable and a machine built on the IC2
 * add-on classes, plus two foreign batteries exposing only FE or Mekanism capabilities. Blocks,
 * the machine's item and block entity types go into deferred registers. The constructor attaches
 * those registers to the mod bus and registers capabilities when the event fires. The block entity
 * types reach their blocks through get() inside suppliers, so they resolve only at registration.
 * The place helper is what every test uses to put a block in the level and get its block entity
 * back.
 */
package ic2.api.block;

import ic2.api.energy.prefab.AddonEnergyCableBlockEntity;
import ic2.api.registry.AddonEnergyCapabilities;

import mekanism.api.Action;
import mekanism.api.energy.IStrictEnergyHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * An add-on as another mod would write it: a generator, a cable and a machine on the IC2 API, and
 * two foreign energy blocks, one with an FE and one with a Mekanism capability.
 */
@Mod(TestAddonMod.MODID)
public class TestAddonMod {
    public static final String MODID = "ic2_test_addon";
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(MODID);
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    private static final DeferredRegister<BlockEntityType<?>> TYPES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, MODID);

    /**
     * Each block gets the constructor reference of its block entity as the factory that creates
     * it.
     */
    public static final DeferredBlock<AddonEnergyBlock> GENERATOR = BLOCKS.registerBlock("generator", p -> new AddonEnergyBlock(p, Generator::new), BlockBehaviour.Properties.of());
    public static final DeferredBlock<AddonEnergyBlock> CABLE = BLOCKS.registerBlock("cable", p -> new AddonEnergyBlock(p, Cable::new), BlockBehaviour.Properties.of());
    public static final DeferredBlock<AddonWrenchableBlock> MACHINE = BLOCKS.registerBlock("machine", p -> new AddonWrenchableBlock(p, Machine::new), BlockBehaviour.Properties.of());
    public static final DeferredBlock<ForeignBlock> FE_BATTERY = BLOCKS.registerBlock("fe_battery", p -> new ForeignBlock(p, FeBattery::new), BlockBehaviour.Properties.of());
    public static final DeferredBlock<ForeignBlock> MEK_BATTERY = BLOCKS.registerBlock("mek_battery", p -> new ForeignBlock(p, MekBattery::new), BlockBehaviour.Properties.of());
    /**
     * Only the machine has an item; the wrench test expects it as the single drop.
     */
    public static final DeferredItem<BlockItem> MACHINE_ITEM = ITEMS.registerSimpleBlockItem("machine", MACHINE, new Item.Properties());

    /**
     * BlockEntityType.Builder.of binds the type to the block that may hold it. A block entity of
     * this type belongs only on GENERATOR's block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<Generator>> GENERATOR_BE = TYPES.register("generator", () -> BlockEntityType.Builder.of(Generator::new, GENERATOR.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<Cable>> CABLE_BE = TYPES.register("cable", () -> BlockEntityType.Builder.of(Cable::new, CABLE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<Machine>> MACHINE_BE = TYPES.register("machine", () -> BlockEntityType.Builder.of(Machine::new, MACHINE.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FeBattery>> FE_BATTERY_BE = TYPES.register("fe_battery", () -> BlockEntityType.Builder.of(FeBattery::new, FE_BATTERY.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MekBattery>> MEK_BATTERY_BE = TYPES.register("mek_battery", () -> BlockEntityType.Builder.of(MekBattery::new, MEK_BATTERY.get()).build(null));

    public TestAddonMod(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        TYPES.register(bus);
        // Only MACHINE_BE gets an FE storage through AddonEnergyCapabilities; the generator and
        // the cable get none here. The two batteries are registered directly with NeoForge and
        // Mekanism.
        bus.addListener(RegisterCapabilitiesEvent.class, event -> {
            AddonEnergyCapabilities.registerEnergyStorage(event, MACHINE_BE.get());
            // The side is ignored, so every face returns the same storage object.
            event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, FE_BATTERY_BE.get(), (battery, side) -> battery.storage);
            event.registerBlockEntity(mekanism.common.capabilities.Capabilities.STRICT_ENERGY.block(), MEK_BATTERY_BE.get(), (battery, side) -> battery);
        });
    }

    /** 10 EU/t while it has fuel, 100 EU storage, 8 EU/t out. */
    public static class Generator extends AddonGeneratorBlockEntity {
        public int fuel;

        public Generator(BlockPos pos, BlockState state) {
            // These arguments give the values in the class comment: 10 EU/t made, 100 EU storage
            // and 8 EU/t out.
            super(GENERATOR_BE.get(), pos, state, 10.0D, 1, 100, 8.0D);
        }

        @Override
        protected boolean gainFuel() {
            if (this.fuel <= 0) {
                return false;
            }
            this.fuel--;
            return true;
        }
    }

    /** Loses 0.5 EU per transfer. */
    public static class Cable extends AddonEnergyCableBlockEntity {
        public Cable(BlockPos pos, BlockState state) {
            // The trailing 0.5, 0.2, 10.0 and 100.0 are the same values that BasicConductor takes
            // in the network test, where they come back as conduction loss, insulation absorption,
            // insulation breakdown and conductor breakdown.
            super(CABLE_BE.get(), pos, state, 100.0D, 32.0D, 1, 0.5D, 0.2D, 10.0D, 100.0D);
        }
    }

    /** 5 EU/t in; an operation takes 4 ticks at 2 EU/t. */
    public static class Machine extends AddonMachineBlockEntity {
        public boolean hasInput;
        public int operations;

        public Machine(BlockPos pos, BlockState state) {
            // The 5.0 is the 5 EU/t input limit that the transfer tests check.
            super(MACHINE_BE.get(), pos, state, 1, 1000.0D, 5.0D);
        }

        @Override
        public boolean canProcess() {
            return this.hasInput;
        }

        @Override
        public int getEnergyPerTick() {
            return 2;
        }

        @Override
        public int getProcessingTime() {
            return 4;
        }

        @Override
        public void processOperation() {
            this.operations++;
        }
    }

    /**
     * A plain block with a block entity that has no IC2 API. It serves for the foreign batteries.
     */
    public static class ForeignBlock extends Block implements EntityBlock {
        private final BlockEntityType.BlockEntitySupplier<?> factory;

        public ForeignBlock(Properties properties, BlockEntityType.BlockEntitySupplier<?> factory) {
            super(properties);
            this.factory = factory;
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return this.factory.create(pos, state);
        }
    }

    /** Holds up to 1000 FE; gives it out only while extractable. */
    public static class FeBattery extends BlockEntity {
        public int fe;
        public boolean extractable;
        /**
         * Energy is taken only up to the free space and given only while extractable. A simulated
         * call reports the amount without changing fe. For example, with fe at 990,
         * receiveEnergy(20, false) takes 10 and fe becomes 1000.
         */
        final IEnergyStorage storage = new IEnergyStorage() {
            @Override
            public int receiveEnergy(int maxReceive, boolean simulate) {
                int taken = Math.min(maxReceive, 1000 - fe);
                if (!simulate) fe += taken;
                return taken;
            }

            @Override
            public int extractEnergy(int maxExtract, boolean simulate) {
                int given = extractable ? Math.min(maxExtract, fe) : 0;
                if (!simulate) fe -= given;
                return given;
            }

            @Override public int getEnergyStored() { return fe; }
            @Override public int getMaxEnergyStored() { return 1000; }
            @Override public boolean canExtract() { return extractable; }
            @Override public boolean canReceive() { return true; }
        };

        public FeBattery(BlockPos pos, BlockState state) {
            super(FE_BATTERY_BE.get(), pos, state);
        }
    }

    /** Holds up to 100000 J in one container. */
    public static class MekBattery extends BlockEntity implements IStrictEnergyHandler {
        public long joules;

        public MekBattery(BlockPos pos, BlockState state) {
            super(MEK_BATTERY_BE.get(), pos, state);
        }

        @Override public int getEnergyContainerCount() { return 1; }
        /**
         * There is only one container, so the index is not read.
         */
        @Override public long getNeededEnergy(int container) { return 100000L - this.joules; }

        @Override
        public long insertEnergy(long amount, Action action) {
            // Returns the part that did not fit. For example, with 99990 J held, inserting 50
            // takes 10 and returns 40.
            long taken = Math.min(amount, getNeededEnergy(0));
            this.joules += taken;
            return amount - taken;
        }
    }

    /** Places the block in the level and returns its block entity. */
    @SuppressWarnings("unchecked")
    public static <T> T place(Level level, BlockPos pos, Block block) {
        // The cast to T is unchecked. If the caller's type does not match the block's entity, a
        // ClassCastException is raised at the caller's assignment.
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        return (T) level.getBlockEntity(pos);
    }
}
