// Stand-in for Minecraft's Language: en_us translations read from assets/<namespace>/lang/en_us.json
// on the class path, for every namespace of a loaded mod or a registered id.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();

    private Language() {}

    /**
     * Static here and reading only en_us files; in Minecraft, getOrDefault is an instance method
     * called on Language.getInstance().
     */
    public static synchronized String getOrDefault(String key, String fallback) {
        String value = TRANSLATIONS.get(key);
        if (value == null && loadNewNamespaces()) value = TRANSLATIONS.get(key);
        return value != null ? value : fallback;
    }


    private static boolean loadNewNamespaces() {
        Set<String> namespaces = new HashSet<>(Set.of("minecraft"));
        net.neoforged.fml.ModList.get().forEachModId(namespaces::add);
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            for (ResourceLocation id : registry.keySet()) namespaces.add(id.getNamespace());
        }
        namespaces.removeAll(LOADED);
        for (String namespace : namespaces) {
            LOADED.add(namespace);
            try {
                Enumeration<URL> files = Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (Reader in = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                            TRANSLATIONS.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return !namespaces.isEmpty();
    }
}
