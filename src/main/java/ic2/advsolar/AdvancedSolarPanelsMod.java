/*
 * Entry point for the addon: it declares every block, block entity type, item, menu type and the
 * creative tab as static registrations, then hooks them onto the mod event bus when the loader
 * constructs the mod. Each solar tier is wired three ways: a block that uses a factory method to
 * create its block entity, a block entity type built from that same factory and the block, and a
 * block item that repeats the tier's numbers. Common setup fills the Molecular Transformer's
 * recipe table. Capability registration then exposes energy storage on all six block entity types
 * and an item handler on the transformer.
 */
package ic2.advsolar;

import ic2.advsolar.blocks.MolecularTransformerBlock;
import ic2.advsolar.blocks.SolarPanelBlock;
import ic2.advsolar.blocks.entity.MolecularTransformerBlockEntity;
import ic2.advsolar.blocks.entity.QuantumGeneratorBlockEntity;
import ic2.advsolar.blocks.entity.SolarPanelBlockEntity;
import ic2.advsolar.client.AdvancedSolarPanelsClient;
import ic2.advsolar.gui.MolecularTransformerMenu;
import ic2.advsolar.gui.QuantumGeneratorMenu;
import ic2.advsolar.gui.SolarPanelMenu;
import ic2.advsolar.items.MolecularTransformerBlockItem;
import ic2.advsolar.items.QuantumGeneratorBlockItem;
import ic2.advsolar.items.SolarHelmetItem;
import ic2.advsolar.items.SolarPanelBlockItem;
import ic2.api.registry.AddonEnergyCapabilities;
import ic2.api.registry.Ic2AddonContent;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("advanced_solar_panels")
public class AdvancedSolarPanelsMod {
    public static final String MOD_ID = "advanced_solar_panels";

    public static final Ic2AddonContent CONTENT = Ic2AddonContent.create(MOD_ID);
    /**
     * Menu types go through a separate deferred register because CONTENT does not handle them, so
     * this register has to be attached to the bus in the constructor as well.
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, MOD_ID);
    /**
     * IMenuTypeExtension.create builds menu types whose client-side constructor also receives a
     * buffer, so the server can send extra data when it opens the screen.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<SolarPanelMenu>> SOLAR_PANEL_MENU =
            MENUS.register("solar_panel", () -> IMenuTypeExtension.create(SolarPanelMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<QuantumGeneratorMenu>> QUANTUM_GENERATOR_MENU =
            MENUS.register("quantum_generator", () -> IMenuTypeExtension.create(QuantumGeneratorMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<MolecularTransformerMenu>> MOLECULAR_TRANSFORMER_MENU =
            MENUS.register("molecular_transformer", () -> IMenuTypeExtension.create(MolecularTransformerMenu::new));

    // ==================== BLOCKS ====================

    private static BlockBehaviour.Properties panelProps() {
        // Every block here starts from these properties. noOcclusion stops the block from hiding
        // neighbouring faces, and requiresCorrectToolForDrops means breaking it without the right
        // tool drops nothing.
        return BlockBehaviour.Properties.of()
                .strength(3.0f, 6.0f)
                .sound(SoundType.METAL)
                .noOcclusion()
                .requiresCorrectToolForDrops();
    }

    /**
     * The block entity type holder is read only when a block entity is created, by which time
     * registration is finished. That is why this method can refer to a field declared further
     * down. The five numbers must stay in step with the matching SolarPanelBlockItem arguments,
     * which list the same values in a different order (1, 8, 1, 32, 32000).
     */
    private static SolarPanelBlockEntity createAdvanced(BlockPos pos, BlockState state) {
        return new SolarPanelBlockEntity(ADVANCED_SOLAR_PANEL_BE.get(), pos, state,
                8.0, 1.0, 32_000.0, 1, 32.0);
    }
    private static SolarPanelBlockEntity createHybrid(BlockPos pos, BlockState state) {
        return new SolarPanelBlockEntity(HYBRID_SOLAR_PANEL_BE.get(), pos, state,
                64.0, 8.0, 100_000.0, 2, 128.0);
    }
    private static SolarPanelBlockEntity createUltimate(BlockPos pos, BlockState state) {
        return new SolarPanelBlockEntity(ULTIMATE_HYBRID_SOLAR_PANEL_BE.get(), pos, state,
                512.0, 64.0, 1_000_000.0, 3, 512.0);
    }
    /**
     * Highest panel tier. Its numbers are repeated in QUANTUM_SOLAR_PANEL_ITEM as 4, 4096, 2048,
     * 4096, 10000000.
     */
    private static SolarPanelBlockEntity createQuantum(BlockPos pos, BlockState state) {
        return new SolarPanelBlockEntity(QUANTUM_SOLAR_PANEL_BE.get(), pos, state,
                4096.0, 2048.0, 10_000_000.0, 4, 4096.0);
    }
    /**
     * Unlike the panel factories, the generator and transformer entities take no tuning numbers
     * here.
     */
    private static QuantumGeneratorBlockEntity createQuantumGen(BlockPos pos, BlockState state) {
        return new QuantumGeneratorBlockEntity(QUANTUM_GENERATOR_BE.get(), pos, state);
    }

    private static MolecularTransformerBlockEntity createMolecular(BlockPos pos, BlockState state) {
        return new MolecularTransformerBlockEntity(MOLECULAR_TRANSFORMER_BE.get(), pos, state);
    }

    /**
     * Block fields have to be declared before the block entity type fields. The types receive
     * these holder objects during static initialisation, so declaring a type first would pass it a
     * null block.
     */
    public static final DeferredBlock<SolarPanelBlock> ADVANCED_SOLAR_PANEL =
            CONTENT.registerBlock("advanced_solar_panel",
                    p -> new SolarPanelBlock(p, AdvancedSolarPanelsMod::createAdvanced),
                    panelProps());

    public static final DeferredBlock<SolarPanelBlock> HYBRID_SOLAR_PANEL =
            CONTENT.registerBlock("hybrid_solar_panel",
                    p -> new SolarPanelBlock(p, AdvancedSolarPanelsMod::createHybrid),
                    panelProps());

    public static final DeferredBlock<SolarPanelBlock> ULTIMATE_HYBRID_SOLAR_PANEL =
            CONTENT.registerBlock("ultimate_hybrid_solar_panel",
                    p -> new SolarPanelBlock(p, AdvancedSolarPanelsMod::createUltimate),
                    panelProps());

    public static final DeferredBlock<SolarPanelBlock> QUANTUM_SOLAR_PANEL =
            CONTENT.registerBlock("quantum_solar_panel",
                    p -> new SolarPanelBlock(p, AdvancedSolarPanelsMod::createQuantum),
                    panelProps());

    /**
     * The generator reuses the panel block class and only swaps in a different block entity
     * factory. Its light level of 15 applies to every block state.
     */
    public static final DeferredBlock<SolarPanelBlock> QUANTUM_GENERATOR =
            CONTENT.registerBlock("quantum_generator",
                    p -> new SolarPanelBlock(p, AdvancedSolarPanelsMod::createQuantumGen),
                    panelProps().lightLevel(s -> 15));

    /**
     * The later strength call replaces the 3.0/6.0 set in panelProps, so the transformer is harder
     * to break and more blast resistant than the panels.
     */
    public static final DeferredBlock<MolecularTransformerBlock> MOLECULAR_TRANSFORMER =
            CONTENT.registerBlock("molecular_transformer",
                    p -> new MolecularTransformerBlock(p, AdvancedSolarPanelsMod::createMolecular),
                    panelProps().strength(4.0f, 10.0f).lightLevel(s -> 7));

    // ==================== BLOCK ENTITIES ====================

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SolarPanelBlockEntity>> ADVANCED_SOLAR_PANEL_BE =
            CONTENT.registerBlockEntityType("advanced_solar_panel",
                    AdvancedSolarPanelsMod::createAdvanced,
                    ADVANCED_SOLAR_PANEL);

    /**
     * Each type is built from the same factory its block uses and is valid only for that one
     * block.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SolarPanelBlockEntity>> HYBRID_SOLAR_PANEL_BE =
            CONTENT.registerBlockEntityType("hybrid_solar_panel",
                    AdvancedSolarPanelsMod::createHybrid,
                    HYBRID_SOLAR_PANEL);

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SolarPanelBlockEntity>> ULTIMATE_HYBRID_SOLAR_PANEL_BE =
            CONTENT.registerBlockEntityType("ultimate_hybrid_solar_panel",
                    AdvancedSolarPanelsMod::createUltimate,
                    ULTIMATE_HYBRID_SOLAR_PANEL);

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SolarPanelBlockEntity>> QUANTUM_SOLAR_PANEL_BE =
            CONTENT.registerBlockEntityType("quantum_solar_panel",
                    AdvancedSolarPanelsMod::createQuantum,
                    QUANTUM_SOLAR_PANEL);

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<QuantumGeneratorBlockEntity>> QUANTUM_GENERATOR_BE =
            CONTENT.registerBlockEntityType("quantum_generator",
                    AdvancedSolarPanelsMod::createQuantumGen,
                    QUANTUM_GENERATOR);

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<MolecularTransformerBlockEntity>> MOLECULAR_TRANSFORMER_BE =
            CONTENT.registerBlockEntityType("molecular_transformer",
                    AdvancedSolarPanelsMod::createMolecular,
                    MOLECULAR_TRANSFORMER);

    // ==================== ITEMS ====================

    public static final DeferredItem<SolarPanelBlockItem> ADVANCED_SOLAR_PANEL_ITEM =
            CONTENT.registerItem("advanced_solar_panel",
                    () -> new SolarPanelBlockItem(ADVANCED_SOLAR_PANEL.get(), new Item.Properties().rarity(Rarity.UNCOMMON),
                            1, 8, 1, 32, 32_000));

    /**
     * Item suppliers run during item registration, after the blocks exist, so calling get() on the
     * block holder is safe inside the lambda.
     */
    public static final DeferredItem<SolarPanelBlockItem> HYBRID_SOLAR_PANEL_ITEM =
            CONTENT.registerItem("hybrid_solar_panel",
                    () -> new SolarPanelBlockItem(HYBRID_SOLAR_PANEL.get(), new Item.Properties().rarity(Rarity.RARE),
                            2, 64, 8, 128, 100_000));

    public static final DeferredItem<SolarPanelBlockItem> ULTIMATE_HYBRID_SOLAR_PANEL_ITEM =
            CONTENT.registerItem("ultimate_hybrid_solar_panel",
                    () -> new SolarPanelBlockItem(ULTIMATE_HYBRID_SOLAR_PANEL.get(), new Item.Properties().rarity(Rarity.RARE),
                            3, 512, 64, 512, 1_000_000));

    public static final DeferredItem<SolarPanelBlockItem> QUANTUM_SOLAR_PANEL_ITEM =
            CONTENT.registerItem("quantum_solar_panel",
                    () -> new SolarPanelBlockItem(QUANTUM_SOLAR_PANEL.get(), new Item.Properties().rarity(Rarity.EPIC),
                            4, 4096, 2048, 4096, 10_000_000));

    public static final DeferredItem<QuantumGeneratorBlockItem> QUANTUM_GENERATOR_ITEM =
            CONTENT.registerItem("quantum_generator",
                    () -> new QuantumGeneratorBlockItem(QUANTUM_GENERATOR.get(), new Item.Properties().rarity(Rarity.EPIC)));

    public static final DeferredItem<MolecularTransformerBlockItem> MOLECULAR_TRANSFORMER_ITEM =
            CONTENT.registerItem("molecular_transformer",
                    () -> new MolecularTransformerBlockItem(MOLECULAR_TRANSFORMER.get(), new Item.Properties().rarity(Rarity.EPIC)));

    // ==================== SOLAR HELMETS ====================

    public static final DeferredItem<SolarHelmetItem> ADVANCED_SOLAR_HELMET =
            CONTENT.registerItem("advanced_solar_helmet", SolarHelmetItem::createAdvanced);

    /**
     * The helmet factories live in SolarHelmetItem. The armor materials they draw on are the
     * static holders in AdvSolarArmorMaterials.
     */
    public static final DeferredItem<SolarHelmetItem> HYBRID_SOLAR_HELMET =
            CONTENT.registerItem("hybrid_solar_helmet", SolarHelmetItem::createHybrid);

    public static final DeferredItem<SolarHelmetItem> ULTIMATE_SOLAR_HELMET =
            CONTENT.registerItem("ultimate_solar_helmet", SolarHelmetItem::createUltimate);

    // ==================== CRAFTING ITEMS ====================

    public static final DeferredItem<Item> SUNNARIUM =
            CONTENT.registerItem("sunnarium", () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));

    /**
     * Plain crafting ingredients with no behaviour of their own. Only rarity, which sets the name
     * colour, tells them apart.
     */
    public static final DeferredItem<Item> SUNNARIUM_PART =
            CONTENT.registerItem("sunnarium_part", () -> new Item(new Item.Properties().rarity(Rarity.COMMON)));

    public static final DeferredItem<Item> SUNNARIUM_ALLOY =
            CONTENT.registerItem("sunnarium_alloy", () -> new Item(new Item.Properties().rarity(Rarity.RARE)));

    public static final DeferredItem<Item> ENRICHED_SUNNARIUM =
            CONTENT.registerItem("enriched_sunnarium", () -> new Item(new Item.Properties().rarity(Rarity.RARE)));

    public static final DeferredItem<Item> ENRICHED_SUNNARIUM_ALLOY =
            CONTENT.registerItem("enriched_sunnarium_alloy", () -> new Item(new Item.Properties().rarity(Rarity.EPIC)));

    public static final DeferredItem<Item> IRRADIANT_URANIUM =
            CONTENT.registerItem("irradiant_uranium", () -> new Item(new Item.Properties().rarity(Rarity.RARE)));

    public static final DeferredItem<Item> IRRADIANT_GLASS_PANE =
            CONTENT.registerItem("irradiant_glass_pane", () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));

    public static final DeferredItem<Item> IRIDIUM_IRON_PLATE =
            CONTENT.registerItem("iridium_iron_plate", () -> new Item(new Item.Properties().rarity(Rarity.RARE)));

    public static final DeferredItem<Item> REINFORCED_IRIDIUM_IRON_PLATE =
            CONTENT.registerItem("reinforced_iridium_iron_plate", () -> new Item(new Item.Properties().rarity(Rarity.EPIC)));

    public static final DeferredItem<Item> IRRADIANT_REINFORCED_PLATE =
            CONTENT.registerItem("irradiant_reinforced_plate", () -> new Item(new Item.Properties().rarity(Rarity.EPIC)));

    public static final DeferredItem<Item> MT_CORE =
            CONTENT.registerItem("mt_core", () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));

    public static final DeferredItem<Item> QUANTUM_CORE =
            CONTENT.registerItem("quantum_core", () -> new Item(new Item.Properties().rarity(Rarity.EPIC)));

    // ==================== CREATIVE TAB ====================
    static {
        // This static block comes after all the item fields, so every holder it names already
        // exists. get() is called only inside the lambdas, when the tab is built. The ultimate
        // hybrid panel is used as the tab icon.
        CONTENT.registerCreativeModeTab("main",
                () -> new ItemStack(ULTIMATE_HYBRID_SOLAR_PANEL_ITEM.get()),
                (params, output) -> {
                    // Items show up in the tab in the order they are accepted: machines first,
                    // then helmets, then crafting materials.
                    output.accept(ADVANCED_SOLAR_PANEL_ITEM.get());
                    output.accept(HYBRID_SOLAR_PANEL_ITEM.get());
                    output.accept(ULTIMATE_HYBRID_SOLAR_PANEL_ITEM.get());
                    output.accept(QUANTUM_SOLAR_PANEL_ITEM.get());
                    output.accept(QUANTUM_GENERATOR_ITEM.get());
                    output.accept(MOLECULAR_TRANSFORMER_ITEM.get());
                    output.accept(ADVANCED_SOLAR_HELMET.get());
                    output.accept(HYBRID_SOLAR_HELMET.get());
                    output.accept(ULTIMATE_SOLAR_HELMET.get());
                    output.accept(SUNNARIUM.get());
                    output.accept(SUNNARIUM_PART.get());
                    output.accept(SUNNARIUM_ALLOY.get());
                    output.accept(ENRICHED_SUNNARIUM.get());
                    output.accept(ENRICHED_SUNNARIUM_ALLOY.get());
                    output.accept(IRRADIANT_URANIUM.get());
                    output.accept(IRRADIANT_GLASS_PANE.get());
                    output.accept(IRIDIUM_IRON_PLATE.get());
                    output.accept(REINFORCED_IRIDIUM_IRON_PLATE.get());
                    output.accept(IRRADIANT_REINFORCED_PLATE.get());
                    output.accept(MT_CORE.get());
                    output.accept(QUANTUM_CORE.get());
                });
    }

    // ==================== CONSTRUCTOR ====================

    public AdvancedSolarPanelsMod(IEventBus modEventBus) {
        // Both deferred registers must be attached here in the constructor; if they are attached
        // later, the registry events have already fired and none of the entries would exist.
        CONTENT.register(modEventBus);
        MENUS.register(modEventBus);

        // Capability registration fires on the mod event bus
        modEventBus.addListener(this::registerCapabilities);

        // Common setup: register Molecular Transformer recipes
        modEventBus.addListener(this::commonSetup);

        // The client-only listeners are added only on the physical client, so a dedicated server
        // never runs code that refers to the screen and renderer classes.
        if (FMLEnvironment.dist.isClient()) {
            modEventBus.addListener(AdvancedSolarPanelsClient::registerScreens);
            modEventBus.addListener(AdvancedSolarPanelsClient::registerRenderers);
        }
    }

    /**
     * enqueueWork defers these calls until after the parallel setup phase and runs them one after
     * another on the main thread, so the recipe table is not filled concurrently.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            // Each recipe maps one input ingredient to an output stack for an energy cost. Here
            // one Sunnarium becomes a Nether Star for 250,000,000 units.
            MolecularTransformerBlockEntity.registerRecipe(
                    Ingredient.of(SUNNARIUM.get()), new ItemStack(Items.NETHER_STAR), 250_000_000.0);
            MolecularTransformerBlockEntity.registerRecipe(
                    Ingredient.of(Blocks.GLOWSTONE), new ItemStack(SUNNARIUM.get()), 1_000_000.0);
            MolecularTransformerBlockEntity.registerRecipe(
                    Ingredient.of(Items.GLOWSTONE_DUST), new ItemStack(SUNNARIUM_PART.get()), 120_000.0);
            // Together with the first recipe this forms a chain: glowstone dust or blocks lead to
            // Sunnarium, Sunnarium to a Nether Star, and a Nether Star to 16 UU-Matter for
            // 100,000,000.
            MolecularTransformerBlockEntity.registerRecipe(
                    Ingredient.of(Items.NETHER_STAR), new ItemStack(Ic2Items.UU_MATTER, 16), 100_000_000.0);
        });
    }

    /**
     * Runs once on the mod bus after the registries are frozen, so get() on every block entity
     * type holder returns the registered type.
     */
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Solar panels and quantum generator — energy storage
        AddonEnergyCapabilities.registerEnergyStorage(event, ADVANCED_SOLAR_PANEL_BE.get());
        AddonEnergyCapabilities.registerEnergyStorage(event, HYBRID_SOLAR_PANEL_BE.get());
        AddonEnergyCapabilities.registerEnergyStorage(event, ULTIMATE_HYBRID_SOLAR_PANEL_BE.get());
        AddonEnergyCapabilities.registerEnergyStorage(event, QUANTUM_SOLAR_PANEL_BE.get());
        AddonEnergyCapabilities.registerEnergyStorage(event, QUANTUM_GENERATOR_BE.get());

        // Molecular Transformer — energy storage + item handler
        AddonEnergyCapabilities.registerEnergyStorage(event, MOLECULAR_TRANSFORMER_BE.get());
        // The cast cannot fail, because the provider is registered only for the transformer's
        // type. The side argument is ignored, so every face exposes the same item handler.
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                MOLECULAR_TRANSFORMER_BE.get(),
                (be, side) -> ((MolecularTransformerBlockEntity) be).getItemHandler()
        );
    }
}
