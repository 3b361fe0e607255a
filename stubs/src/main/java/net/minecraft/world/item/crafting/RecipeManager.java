// Stand-in for Minecraft's RecipeManager: only what this project uses.
package net.minecraft.world.item.crafting;

import java.util.Map;

import com.google.gson.JsonElement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;

public class RecipeManager {
    /**
     * Where the host reads a data pack's recipe JSON; IC2's mixin edits the map at its head.
     * The stand-in parses no recipe JSON: recipes reach it through the host's own code.
     */
    protected void apply(Map<ResourceLocation, JsonElement> recipes, ResourceManager resourceManager, ProfilerFiller profiler) {
    }
}
