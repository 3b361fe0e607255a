/*
 * Mod entry point: NeoForge runs its constructor once with the mod event bus and container, and
 * the constructor wires every registration, setup and game event handler and sets the global
 * electric item manager and energy net. Registry content goes through RegisterEvent listeners on
 * the mod bus, and recipes are built during common setup. Per-player, per-level and per-block
 * behaviour hangs off the game bus. The static log, random source and keyboard are shared by the
 * rest of the mod.
 */
package ic2.core;

import ic2.api.energy.EnergyNet;
import ic2.api.item.ElectricItem;
import ic2.core.energy.EnergyNetManager;
import ic2.core.gui.IC2ConfigScreen;
import ic2.core.init.IC2ClientConfig;
import ic2.core.init.Rezepte;
import ic2.core.item.BlockBreakHooks;
import ic2.core.item.ElectricItemManager;
import ic2.core.item.armor.ArmorHooks;
import ic2.core.item.armor.jetpack.JetpackHandler;
import ic2.core.ref.Ic2BlockEntities;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;
import ic2.core.ref.Ic2RecipeTypes;
import ic2.core.util.Keyboard;
import ic2.core.util.KeyboardClient;
import ic2.core.util.Log;
import ic2.forge.Ic2ForgeEnergyBridge;
import ic2.industrialjs.IndustrialJS;
import ic2.industrialjs.StructureLootModifier;

import net.minecraft.util.RandomSource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

@Mod(IC2.MODID)
public class IC2 {
    public static final String MODID = "ic2";
    public static final Log log = new Log(MODID);
    public static final RandomSource random = RandomSource.create();
    public static final Keyboard keyboard = new Keyboard();

    public IC2(IEventBus modEventBus, ModContainer container) {
        // Set first, before any listener can run, so code that reaches ElectricItem.manager during
        // registration or setup finds an instance.
        ElectricItem.manager = new ElectricItemManager();
        modEventBus.addListener(RegisterEvent.class, Ic2Blocks::register);
        modEventBus.addListener(RegisterEvent.class, Ic2Items::register);
        modEventBus.addListener(RegisterEvent.class, Ic2BlockEntities::register);
        modEventBus.addListener(RegisterCapabilitiesEvent.class, Ic2BlockEntities::registerCapabilities);
        Ic2RecipeTypes.register(modEventBus);
        // Loads the IndustrialJS JSON config, then builds the recipe managers.
        modEventBus.addListener(FMLCommonSetupEvent.class, event -> event.enqueueWork(Rezepte::registerRecipes));
        // Registering the classes rather than instances means only their static @SubscribeEvent
        // methods are subscribed.
        NeoForge.EVENT_BUS.register(ArmorHooks.class);
        NeoForge.EVENT_BUS.register(JetpackHandler.class);
        NeoForge.EVENT_BUS.register(BlockBreakHooks.class);
        // Radiation from the IndustrialJS radioactive items, and its structure loot.
        modEventBus.addListener(RegisterEvent.class, Ic2Potion::register);
        // Pre fires for every player on each tick on both logical sides, so the radioactive check
        // runs every tick on client and server alike.
        NeoForge.EVENT_BUS.addListener(PlayerTickEvent.Pre.class, event -> IndustrialJS.checkRadioactiveInventory(event.getEntity()));
        modEventBus.addListener(RegisterEvent.class, StructureLootModifier::register);
        container.registerConfig(ModConfig.Type.CLIENT, IC2ClientConfig.SPEC);
        // Key bindings and the config screen touch client-only classes, so they stay behind this
        // dist check and a dedicated server never loads them.
        if (FMLEnvironment.dist.isClient()) {
            KeyboardClient.register(modEventBus);
            // The mod list's config button opens the config screen.
            container.registerExtensionPoint(IConfigScreenFactory.class, IC2ConfigScreen::create);
        }
        // The EU net ticks on each server level tick; the FE bridge follows blocks, chunks and levels.
        EnergyNet.instance = new EnergyNetManager();
        // Registering the instance subscribes its non-static @SubscribeEvent methods, which are
        // the level tick and level unload handlers.
        NeoForge.EVENT_BUS.register(EnergyNet.instance);
        NeoForge.EVENT_BUS.register(new Ic2ForgeEnergyBridge.EventHandler());
    }
}
