// Stand-in for Minecraft's LootTable: a table id. The stand-in and the project ship no table
// contents, so a roll yields nothing of its own; it then runs the global loot modifiers listed in
// data/neoforge/loot_modifiers/global_loot_modifiers.json, as NeoForge does.
package net.minecraft.world.level.storage.loot;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class LootTable {
    private static List<IGlobalLootModifier> globalModifiers;
    private final ResourceLocation id;

    public LootTable(ResourceLocation id) {
        this.id = id;
    }

    public ObjectArrayList<ItemStack> getRandomItems(RandomSource random) {
        LootContext context = new LootContext(id, random);
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        for (IGlobalLootModifier modifier : globalModifiers()) loot = modifier.apply(loot, context);
        return loot;
    }

    /** Read once, on the first roll: each listed modifier decoded by the serializer its "type" names. */
    @SuppressWarnings("unchecked")
    private static synchronized List<IGlobalLootModifier> globalModifiers() {
        if (globalModifiers != null) return globalModifiers;
        globalModifiers = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            Enumeration<URL> lists = loader.getResources("data/neoforge/loot_modifiers/global_loot_modifiers.json");
            // Every list on the classpath is appended in turn; the "replace" flag that NeoForge
            // honours is not read.
            while (lists.hasMoreElements()) {
                for (JsonElement entry : read(lists.nextElement()).getAsJsonArray("entries")) {
                    ResourceLocation name = ResourceLocation.parse(entry.getAsString());
                    JsonObject json = read(loader.getResource("data/" + name.getNamespace() + "/loot_modifiers/" + name.getPath() + ".json"));
                    ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
                    globalModifiers.add(NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.get(type).decode(new Gson().fromJson(json, Map.class)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return globalModifiers;
    }

    private static JsonObject read(URL url) throws IOException {
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
