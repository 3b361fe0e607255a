// Stand-in for the NeoForge loader: finds the mods in the neoforge.mods.toml files on the class path,
// constructs their @Mod classes, fires the lifecycle events (and on the client the screen and renderer
// registration, then starts JEI with the @JeiPlugin classes), then creates a server level and ticks it.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import mezz.jei.api.JeiPlugin;
import mezz.jei.library.JeiRuntime;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.event.lifecycle.ParallelDispatchEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Launcher {
    private static Launcher instance;

    static {
        // The event bus logs through log4j-api; without log4j-core it would warn on every start.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    /** The mods constructed, by mod id, in the order of the mods.toml files. */
    public final Map<String, ModContainer> mods = new LinkedHashMap<>();
    /** Mod ids declared in a mods.toml whose @Mod class is not in the build. */
    public final List<String> missing = new ArrayList<>();
    /** The classes marked @JeiPlugin beside the mods. */
    public final List<Class<?>> jeiPlugins = new ArrayList<>();
    public ServerLevel level;

    private Launcher() {}

    /** Loads the mods once per process and returns the launcher; tests start the mods through this. */
    public static synchronized Launcher get() {
        if (instance == null) {
            instance = new Launcher();
            instance.load();
        }
        return instance;
    }

    /** Arguments: the number of ticks (20 by default); -Ddist=DEDICATED_SERVER runs as a server. */
    public static void main(String[] args) {
        FMLEnvironment.dist = net.neoforged.api.distmarker.Dist.valueOf(System.getProperty("dist", "CLIENT"));
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 20;
        Launcher launcher = get();
        launcher.tick(ticks);
        launcher.report(System.out);
        System.out.println("Ticked the server level " + ticks + " times (game time " + launcher.level.getGameTime() + ").");
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            if (FMLEnvironment.dist.isClient()) net.minecraft.client.Minecraft.getInstance().tick();
            level.tick();
        }
    }

    /**
     * Mods are found by reading every neoforge.mods.toml on the class path and loading the classes
     * beside each by reflection, whereas NeoForge discovers mod files through its locators and
     * scans their annotations.
     */
    private void load() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Map<String, String> declared = new LinkedHashMap<>();
        Map<String, Class<?>> found = new LinkedHashMap<>();
        try {
            Enumeration<URL> tomls = loader.getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                Config toml;
                try (InputStream in = url.openStream()) {
                    toml = new TomlParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                List<Config> entries = toml.getOrElse("mods", List.of());
                for (Config mod : entries) {
                    declared.put(mod.get("modId"), url.toString());
                }
                for (String className : classesBeside(url)) {
                    try {
                        Class<?> type = Class.forName(className, false, loader);
                        Mod mod = type.getAnnotation(Mod.class);
                        if (mod != null) found.put(mod.value(), type);
                        if (type.isAnnotationPresent(JeiPlugin.class)) jeiPlugins.add(type);
                    } catch (LinkageError e) {
                        // a class that names what is not in the build is not a mod class we can load
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        declared.keySet().forEach(ModList.get()::add);
        // curios counts as loaded whenever its API class is on the class path, though no container
        // is built for it, unlike NeoForge, whose ModList holds only mods it actually loaded.
        if (loader.getResource("top/theillusivec4/curios/api/CuriosApi.class") != null) ModList.get().add("curios");

        for (String modId : declared.keySet()) {
            Class<?> type = found.get(modId);
            if (type == null) {
                missing.add(modId);
                continue;
            }
            IEventBus bus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(modId, bus);
            mods.put(modId, container);
            construct(type, container);
            // Client configs are read (and written with their defaults) on the client only.
            if (FMLEnvironment.dist.isClient()) container.getConfigs().forEach(net.neoforged.fml.config.ModConfig::load);
        }

        // Blocks before items before block entity types, then the rest, in the registries' order.
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            postToMods(new RegisterEvent(ResourceKey.createRegistryKey(BuiltInRegistries.REGISTRY.getKey(registry)), registry));
        }
        postToMods(new net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent());
        postParallel(new FMLCommonSetupEvent());
        if (FMLEnvironment.dist.isClient()) {
            postParallel(new FMLClientSetupEvent());
            postToMods(new net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent(net.minecraft.client.Minecraft.getInstance().options));
            postToMods(new net.neoforged.neoforge.client.event.RegisterMenuScreensEvent());
            postToMods(new net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers());
            // JEI is started by this launcher with the plugin classes found beside the mods,
            // whereas in a real game JEI is itself a mod that finds its own plugins.
            JeiRuntime.start(jeiPlugins);
        }
        level = new ServerLevel();
    }

    private static void construct(Class<?> type, ModContainer container) {
        try {
            // A constructor qualifies only if every parameter is IEventBus, ModContainer or Dist;
            // NeoForge also accepts a FMLModContainer parameter.
            for (Constructor<?> constructor : type.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                Object[] args = new Object[params.length];
                boolean usable = true;
                for (int i = 0; i < params.length; i++) {
                    if (params[i] == IEventBus.class) args[i] = container.getEventBus();
                    else if (params[i] == ModContainer.class) args[i] = container;
                    else if (params[i] == net.neoforged.api.distmarker.Dist.class) args[i] = FMLEnvironment.dist;
                    else usable = false;
                }
                if (usable) {
                    constructor.newInstance(args);
                    return;
                }
            }
            throw new IllegalStateException("No usable constructor in mod class " + type.getName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + container.getModId(), e.getCause() != null ? e.getCause() : e);
        }
    }

    public void postToMods(Event event) {
        for (ModContainer mod : mods.values()) mod.getEventBus().post(event);
    }

    /**
     * Each mod's bus gets the event one after another on this thread before the queued work runs,
     * whereas NeoForge dispatches these events to the mods in parallel.
     */
    private void postParallel(ParallelDispatchEvent event) {
        postToMods(event);
        event.runEnqueuedWork();
    }

    /** Prints, per mod, how many entries it registered in each registry. */
    public void report(PrintStream out) {
        for (String modId : mods.keySet()) {
            StringBuilder line = new StringBuilder("Loaded mod " + modId + ":");
            int total = 0;
            for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
                long n = registry.keySet().stream().filter(id -> id.getNamespace().equals(modId)).count();
                if (n > 0) line.append(' ').append(n).append(' ').append(BuiltInRegistries.REGISTRY.getKey(registry).getPath()).append(',');
                total += (int) n;
            }
            out.println(total == 0 ? line + " nothing registered" : line.substring(0, line.length() - 1));
        }
        for (String modId : missing) {
            out.println("Skipped mod " + modId + ": its @Mod class is not built yet.");
        }
        if (JeiRuntime.get() != null) JeiRuntime.get().report(out);
    }

    /** The class names in the class-path root that holds the given mods.toml. */
    private static List<String> classesBeside(URL toml) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        if ("jar".equals(toml.getProtocol())) {
            try (JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile()) {
                jar.stream().map(e -> e.getName()).filter(n -> n.endsWith(".class")).forEach(n -> names.add(className(n)));
            }
            return names;
        }
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(p -> p.toString().endsWith(".class"))
                    .filter(Launcher::mentionsModOrJeiPlugin)
                    .forEach(p -> names.add(className(root.relativize(p).toString())));
        }
        return names;
    }

    private static boolean mentionsModOrJeiPlugin(Path classFile) {
        try {
            String bytes = new String(Files.readAllBytes(classFile), StandardCharsets.ISO_8859_1);
            return bytes.contains("Lnet/neoforged/fml/common/Mod;") || bytes.contains("Lmezz/jei/api/JeiPlugin;");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.').replace('\\', '.');
    }
}
