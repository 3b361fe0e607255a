// Stand-in for Minecraft's TagLoader: tags read from the data files on the class path,
// data/<namespace>/tags/<registry>/<path>.json, whose "values" name entries by id or, with a
// leading '#', another tag. Files of the same tag from several class-path roots add up.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Reads tags straight from class-path resources on first use and keeps them for the whole run,
 * where Minecraft builds them from data packs on each reload.
 */
public final class TagLoader {
    private static final Map<TagKey<?>, List<String>> ENTRIES = new ConcurrentHashMap<>();
    private static final Map<String, Set<ResourceLocation>> TAG_IDS = new ConcurrentHashMap<>();

    private TagLoader() {}

    /** The registered values in the tag, nested tags included. */
    public static <T> Set<T> values(TagKey<T> tag) {
        Set<T> out = new LinkedHashSet<>();
        collect(tag, BuiltInRegistries.byKey(tag.registry()), out, new HashSet<>());
        return out;
    }

    /** Every tag of the registry that holds the value. */
    public static <T> Stream<TagKey<T>> tagsOf(ResourceKey<? extends Registry<T>> registry, T value) {
        return tagIds(registry.location().getPath()).stream()
                .map(id -> TagKey.create(registry, id))
                .filter(tag -> values(tag).contains(value));
    }

    private static <T> void collect(TagKey<T> tag, Registry<T> registry, Set<T> out, Set<ResourceLocation> seen) {
        // A tag reached a second time, including through a cycle, is skipped without error;
        // Minecraft reports cyclic tag references instead.
        if (!seen.add(tag.location())) return;
        for (String entry : ENTRIES.computeIfAbsent(tag, TagLoader::read)) {
            if (entry.startsWith("#")) {
                collect(TagKey.create(tag.registry(), ResourceLocation.parse(entry.substring(1))), registry, out, seen);
            } else {
                // An id missing from the registry is dropped quietly, while Minecraft fails the
                // tag unless the entry is marked as not required.
                registry.getOptional(ResourceLocation.parse(entry)).ifPresent(out::add);
            }
        }
    }

    private static List<String> read(TagKey<?> tag) {
        String path = "data/" + tag.location().getNamespace() + "/tags/" + tag.registry().location().getPath() + "/" + tag.location().getPath() + ".json";
        List<String> entries = new ArrayList<>();
        try {
            Enumeration<URL> files = Thread.currentThread().getContextClassLoader().getResources(path);
            while (files.hasMoreElements()) {
                try (Reader in = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement e : JsonParser.parseReader(in).getAsJsonObject().getAsJsonArray("values")) {
                        // The replace flag and an object entry's required flag are both ignored,
                        // so files from every root always add up.
                        entries.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read tag " + path, e);
        }
        return entries;
    }

    private static Set<ResourceLocation> tagIds(String registryDir) {
        return TAG_IDS.computeIfAbsent(registryDir, dir -> {
            Set<ResourceLocation> ids = new TreeSet<>();
            try {
                Enumeration<URL> roots = Thread.currentThread().getContextClassLoader().getResources("data");
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    if ("jar".equals(root.getProtocol())) {
                        try (JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile()) {
                            jar.stream().forEach(e -> addTagId(ids, e.getName(), dir));
                        }
                    } else {
                        Path data = Path.of(root.toURI());
                        try (Stream<Path> files = Files.walk(data)) {
                            files.forEach(p -> addTagId(ids, "data/" + data.relativize(p).toString().replace('\\', '/'), dir));
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Cannot list tags", e);
            }
            return ids;
        });
    }

    /** Adds the tag id of a file named data/<namespace>/tags/<dir>/<path>.json. */
    private static void addTagId(Set<ResourceLocation> ids, String name, String dir) {
        String[] parts = name.split("/", 5);
        if (parts.length == 5 && parts[2].equals("tags") && parts[3].equals(dir) && parts[4].endsWith(".json")) {
            ids.add(ResourceLocation.fromNamespaceAndPath(parts[1], parts[4].substring(0, parts[4].length() - ".json".length())));
        }
    }
}
