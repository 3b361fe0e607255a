// Stand-in for Minecraft's RecipeManager: only what this project uses.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

public class RecipeManager {
    private Map<ResourceLocation, RecipeHolder<?>> byName = Map.of();

    /**
     * Where the host reads a data pack's recipe JSON; IC2's mixin edits the map at its head.
     * The stand-in parses no recipe JSON: recipes reach it through the host's own code.
     */
    protected void apply(Map<ResourceLocation, JsonElement> recipes, ResourceManager resourceManager, ProfilerFiller profiler) {
    }

    /** Replaces every recipe, as a data pack (re)load does. */
    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        Map<ResourceLocation, RecipeHolder<?>> next = new LinkedHashMap<>();
        // A repeated id keeps its last holder here, whereas Minecraft's map builder throws on a
        // duplicate key.
        for (RecipeHolder<?> holder : recipes) next.put(holder.id(), holder);
        byName = next;
    }

    public Collection<RecipeHolder<?>> getRecipes() { return Collections.unmodifiableCollection(byName.values()); }

    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return byName.values().stream().filter(h -> h.value().getType() == type).map(h -> (RecipeHolder<T>) h).toList();
    }
}
