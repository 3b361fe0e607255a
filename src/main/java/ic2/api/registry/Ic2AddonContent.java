/*
 * Collects an add-on's registrations under one namespace, holding a NeoForge DeferredRegister each
 * for blocks, items, block entity types, recipe types, recipe serializers, menu types and creative
 * tabs. Each registration method queues an entry and returns its deferred handle. The factories
 * and suppliers that build the entries run later, when the registries are filled, not at call
 * time. register(bus) attaches all seven registers to the mod event bus once and sets a flag.
 * After that, every registration method throws IllegalStateException through ensureNotRegistered,
 * so all content must be declared before register(bus).
 */
package ic2.api.registry;

import ic2.api.block.AddonWrenchableBlock;
import ic2.api.item.AddonElectricItem;
import ic2.api.item.AddonElectricMiningTool;
import ic2.api.item.AddonElectricTool;
import ic2.api.item.AddonElectricWeapon;
import ic2.api.item.armor.AddonElectricArmor;
import ic2.api.item.armor.AddonElectricJetpack;
import ic2.api.item.armor.AddonEnergyPack;
import ic2.api.upgrade.AddonUpgradeItem;

import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Ic2AddonContent {
    private final String namespace;
    private final DeferredRegister.Blocks blocks;
    private final DeferredRegister.Items items;
    private final DeferredRegister<BlockEntityType<?>> blockEntities;
    private final DeferredRegister<RecipeType<?>> recipeTypes;
    private final DeferredRegister<RecipeSerializer<?>> recipeSerializers;
    private final DeferredRegister<MenuType<?>> menuTypes;
    private final DeferredRegister<CreativeModeTab> creativeTabs;
    /**
     * Set once by register(bus) and never cleared. ensureNotRegistered checks it on every
     * registration path.
     */
    private boolean registered;

    private Ic2AddonContent(String namespace) {
        // Throws early if the namespace is not a valid resource namespace
        ResourceLocation.fromNamespaceAndPath(namespace, "validation");
        this.namespace = namespace;
        // The specialised Blocks and Items registers provide the registerBlock,
        // registerSimpleBlock and registerSimpleBlockItem helpers used below.
        this.blocks = DeferredRegister.createBlocks(namespace);
        this.items = DeferredRegister.createItems(namespace);
        this.blockEntities = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, namespace);
        this.recipeTypes = DeferredRegister.create(Registries.RECIPE_TYPE, namespace);
        this.recipeSerializers = DeferredRegister.create(Registries.RECIPE_SERIALIZER, namespace);
        this.menuTypes = DeferredRegister.create(Registries.MENU, namespace);
        this.creativeTabs = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, namespace);
    }

    public static Ic2AddonContent create(String namespace) {
        // A null namespace fails here with a NullPointerException naming "namespace", before the
        // constructor's validation runs.
        return new Ic2AddonContent(Objects.requireNonNull(namespace, "namespace"));
    }

    /**
     * Delegates to the Blocks register, whose factory receives the given properties when the block
     * registry is filled.
     */
    public <T extends Block> DeferredBlock<T> registerBlock(
            String name,
            Function<BlockBehaviour.Properties, ? extends T> factory,
            BlockBehaviour.Properties properties
    ) {
        ensureNotRegistered();
        return blocks.registerBlock(name, factory, properties);
    }

    @SafeVarargs
    public final <T extends BlockEntity> DeferredHolder<BlockEntityType<?>, BlockEntityType<T>> registerBlockEntityType(
            String name,
            BlockEntityType.BlockEntitySupplier<T> factory,
            Supplier<? extends Block>... validBlocks
    ) {
        ensureNotRegistered();
        // A block entity type needs at least one block it may attach to, so a null or empty array
        // is rejected at call time rather than during registration.
        if (validBlocks == null || validBlocks.length == 0) {
            throw new IllegalArgumentException("at least one valid block is required");
        }
        // Clones the array so that later edits to the caller's array cannot change which blocks
        // the deferred supplier resolves.
        Supplier<? extends Block>[] blocks = validBlocks.clone();
        return blockEntities.register(
                name,
                () -> {
                    // The block suppliers are read only inside this supplier, when block entity
                    // types are registered, so they may be deferred blocks from this same
                    // instance. Any supplier that yields null throws at that point.
                    Block[] resolved = new Block[blocks.length];
                    for (int i = 0; i < blocks.length; i++) {
                        resolved[i] = Objects.requireNonNull(blocks[i].get(), "valid block");
                    }
                    // Passing null to build means no data-fixer type is attached.
                    return BlockEntityType.Builder.of(factory, resolved).build(null);
                }
        );
    }

    public <T extends AbstractContainerMenu> DeferredHolder<MenuType<?>, MenuType<T>> registerMenuType(
            String name,
            MenuType.MenuSupplier<T> factory
    ) {
        ensureNotRegistered();
        return menuTypes.register(name, () -> new MenuType<>(factory, FeatureFlags.DEFAULT_FLAGS));
    }

    public <T extends Recipe<?>> DeferredHolder<RecipeType<?>, RecipeType<T>> registerRecipeType(
            String name,
            Supplier<RecipeType<T>> factory
    ) {
        ensureNotRegistered();
        // The caller's supplier is registered as is, and no recipe type instance is created here.
        // registerRecipeSerializer below works the same way.
        return recipeTypes.register(name, factory);
    }

    public <T extends Recipe<?>> DeferredHolder<RecipeSerializer<?>, RecipeSerializer<T>> registerRecipeSerializer(
            String name,
            Supplier<RecipeSerializer<T>> factory
    ) {
        ensureNotRegistered();
        return recipeSerializers.register(name, factory);
    }

    public DeferredItem<AddonElectricWeapon> registerElectricWeapon(
            String name,
            Item.Properties properties,
            double capacity,
            double transferLimit,
            int tier,
            double energyPerHit
    ) {
        // The lambda captures the arguments, including the same Item.Properties instance, and
        // constructs the weapon only when the item registry is filled. Any exception from the
        // constructor surfaces then, not from this call.
        return registerItem(name, () -> new AddonElectricWeapon(
                properties,
                capacity,
                transferLimit,
                tier,
                energyPerHit
        ));
    }

    public DeferredItem<AddonElectricMiningTool> registerElectricMiningTool(
            String name,
            Item.Properties properties,
            double capacity,
            double transferLimit,
            int tier,
            boolean canProvideEnergy,
            int energyPerBlock,
            int breakTime,
            float miningSpeed
    ) {
        return registerItem(name, () -> new AddonElectricMiningTool(
                properties,
                capacity,
                transferLimit,
                tier,
                canProvideEnergy,
                energyPerBlock,
                breakTime,
                miningSpeed
        ));
    }

    public DeferredItem<AddonElectricArmor> registerElectricArmor(
            String name,
            Holder<ArmorMaterial> material,
            EquipmentSlot slot,
            Item.Properties properties,
            double capacity,
            double transferLimit,
            int tier,
            int energyPerDamage,
            double damageAbsorptionRatio,
            boolean canProvideEnergy
    ) {
        return registerItem(name, () -> new AddonElectricArmor(
                material,
                slot,
                properties,
                capacity,
                transferLimit,
                tier,
                energyPerDamage,
                damageAbsorptionRatio,
                canProvideEnergy
        ));
    }

    public DeferredItem<AddonEnergyPack> registerEnergyPack(
            String name,
            Holder<ArmorMaterial> material,
            Item.Properties properties,
            double capacity,
            double transferLimit,
            int tier
    ) {
        return registerItem(name, () -> new AddonEnergyPack(
                material,
                properties,
                capacity,
                transferLimit,
                tier
        ));
    }

    public DeferredItem<AddonElectricJetpack> registerJetpack(
            String name,
            Holder<ArmorMaterial> material,
            Item.Properties properties,
            double capacity,
            double transferLimit,
            int tier,
            int energyPerTick,
            float power,
            float dropPercentage,
            float hoverMultiplier,
            float worldHeightDivisor
    ) {
        // As with the other electric helpers, all ten arguments are captured and handed to the
        // constructor at registration time.
        return registerItem(name, () -> new AddonElectricJetpack(
                material,
                properties,
                capacity,
                transferLimit,
                tier,
                energyPerTick,
                power,
                dropPercentage,
                hoverMultiplier,
                worldHeightDivisor
        ));
    }

    public DeferredBlock<Block> registerSimpleBlock(String name, BlockBehaviour.Properties properties) {
        ensureNotRegistered();
        return blocks.registerSimpleBlock(name, properties);
    }

    /**
     * Most of the item helpers in this class funnel through this method and inherit its
     * registered-state check.
     */
    public <T extends Item> DeferredItem<T> registerItem(String name, Supplier<? extends T> factory) {
        ensureNotRegistered();
        return items.register(name, factory);
    }

    public DeferredItem<AddonElectricItem> registerElectricItem(
            String name,
            double maxCharge,
            double transferLimit,
            int tier,
            boolean canProvideEnergy
    ) {
        // Convenience overload that uses a fresh, default Item.Properties.
        return registerElectricItem(name, new Item.Properties(), maxCharge, transferLimit, tier, canProvideEnergy);
    }

    public DeferredItem<AddonElectricItem> registerElectricItem(
            String name,
            Item.Properties properties,
            double maxCharge,
            double transferLimit,
            int tier,
            boolean canProvideEnergy
    ) {
        return registerItem(
                name,
                () -> new AddonElectricItem(properties, maxCharge, transferLimit, tier, canProvideEnergy)
        );
    }

    public DeferredItem<BlockItem> registerBlockItem(
            String name,
            Supplier<? extends Block> block,
            Item.Properties properties
    ) {
        ensureNotRegistered();
        // Registers a plain BlockItem built from the supplied block and properties.
        return items.registerSimpleBlockItem(name, block, properties);
    }

    public DeferredItem<BlockItem> registerBlockItem(String name, Supplier<? extends Block> block) {
        return registerBlockItem(name, block, new Item.Properties());
    }

    public DeferredHolder<CreativeModeTab, CreativeModeTab> registerCreativeModeTab(
            String name,
            Supplier<ItemStack> iconSupplier,
            CreativeModeTab.DisplayItemsGenerator displayItemsGenerator
    ) {
        ensureNotRegistered();
        // The tab title is a translation key built from the namespace and the name: namespace
        // "mymod" with name "tools" gives "itemGroup.mymod.tools". The icon supplier and display
        // items generator are passed through unchanged.
        return creativeTabs.register(name, () -> CreativeModeTab.builder()
                .title(Component.translatable("itemGroup." + namespace + "." + name))
                .icon(iconSupplier)
                .displayItems(displayItemsGenerator)
                .build());
    }

    public DeferredBlock<AddonWrenchableBlock> registerWrenchableBlock(
            String name,
            BlockBehaviour.Properties properties,
            BiFunction<BlockPos, BlockState, ? extends BlockEntity> factory
    ) {
        ensureNotRegistered();
        // The block-entity factory is handed to each AddonWrenchableBlock the registry creates,
        // and the properties arrive through the props parameter.
        return blocks.registerBlock(name, props -> new AddonWrenchableBlock(props, factory), properties);
    }

    public DeferredItem<AddonUpgradeItem> registerUpgradeItem(
            String name,
            Item.Properties properties,
            Consumer<AddonUpgradeItem.Builder> configurator
    ) {
        ensureNotRegistered();
        AddonUpgradeItem.Builder builder = AddonUpgradeItem.builder(properties);
        // The configurator runs immediately, during this call, while builder::build runs only at
        // registration, so the item reflects the builder as the configurator left it. If the
        // configurator throws, nothing is registered.
        configurator.accept(builder);
        return items.register(name, builder::build);
    }

    public DeferredItem<AddonElectricTool> registerElectricTool(
            String name,
            Item.Properties properties,
            double capacity,
            double transferLimit,
            int tier,
            double energyPerOperation
    ) {
        ensureNotRegistered();
        // Calls items.register directly after its own check, which is equivalent to going through
        // registerItem.
        return items.register(name, () -> new AddonElectricTool(
                properties,
                capacity,
                transferLimit,
                tier,
                energyPerOperation
        ));
    }

    public void register(IEventBus modEventBus) {
        Objects.requireNonNull(modEventBus, "modEventBus");
        // A second call throws here, because the flag below is already set.
        ensureNotRegistered();
        // The flag is set before the registers are attached. If any attach call below throws, the
        // instance still counts as registered and accepts no further entries.
        registered = true;
        blocks.register(modEventBus);
        items.register(modEventBus);
        blockEntities.register(modEventBus);
        recipeTypes.register(modEventBus);
        recipeSerializers.register(modEventBus);
        menuTypes.register(modEventBus);
        creativeTabs.register(modEventBus);
    }

    public ResourceLocation id(String path) {
        // Builds an id in this add-on's namespace: with namespace "mymod", path "ingot" gives
        // "mymod:ingot". An invalid path throws from ResourceLocation.
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }

    public String namespace() {
        return namespace;
    }

    /**
     * Shared guard for every registration method and for register itself. The message names the
     * namespace.
     */
    private void ensureNotRegistered() {
        if (registered) {
            throw new IllegalStateException("IC2R add-on content for namespace '" + namespace
                    + "' has already been registered");
        }
    }
}
