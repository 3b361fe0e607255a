/*
 * Calls the recipe manager mixin's injected method directly on a map of recipe JSON and checks how
 * it rewrites them and what it logs. Dried kelp wherever an ingredient is expected becomes kelp or
 * the c:rubber tag, results stay as they are, and one log line gives the counts. Messages are
 * caught by a handler on the "ic2" logger while the call runs.
 */
package ic2.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class RecipeManagerMixinTest {
    private static JsonElement json(String s) {
        // Single quotes keep the JSON readable inside Java strings; they are swapped for double
        // quotes before parsing.
        return JsonParser.parseString(s.replace('\'', '"'));
    }

    @Test
    void rewritesOnlyIngredientPlacesAndLogsCounts() throws Exception {
        Map<ResourceLocation, JsonElement> recipes = new LinkedHashMap<>();
        recipes.put(ResourceLocation.parse("a:shapeless"), json(
                "{'type':'minecraft:crafting_shapeless','ingredients':[{'item':'minecraft:dried_kelp'},{'item':'minecraft:stick'}],"
                        + "'result':{'id':'minecraft:dried_kelp'}}"));
        recipes.put(ResourceLocation.parse("a:shaped"), json(
                "{'type':'minecraft:crafting_shaped','key':{'K':'minecraft:dried_kelp','S':{'item':'minecraft:stick'}},"
                        + "'extra':[[{'item':'minecraft:dried_kelp'}]],'result':{'item':'minecraft:dried_kelp'}}"));
        // Holds no kelp, so it only shows how the acceptMirrored key is treated.
        recipes.put(ResourceLocation.parse("a:mech"), json(
                "{'type':'create:mechanical_crafting','acceptMirrored':false,'result':{'item':'minecraft:stone'}}"));
        // A recipe with no type, showing that "input" and "inputs" are rewritten on any recipe.
        recipes.put(ResourceLocation.parse("a:plain"), json("{'input':'minecraft:dried_kelp','inputs':['minecraft:dried_kelp']}"));

        List<String> logged = new ArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { logged.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        // Held here: the logging system keeps loggers only weakly, and a new "ic2" logger would miss the handler.
        Logger log = Logger.getLogger("ic2");
        log.addHandler(handler);
        try {
            // The injected method is private, so it is reached by reflection.
            Method inject = RecipeManagerMixin.class.getDeclaredMethod("ic2$applyRecipeCompatibility",
                    Map.class, ResourceManager.class, ProfilerFiller.class, CallbackInfo.class);
            inject.setAccessible(true);
            // The anonymous subclass gives an instance to call on; the CallbackInfo is built as
            // not cancellable.
            inject.invoke(new RecipeManagerMixin() {}, recipes, ResourceManager.EMPTY, ProfilerFiller.EMPTY, new CallbackInfo("apply", false));
        } finally {
            log.removeHandler(handler);
        }

        String kelpOrRubber = "[{'item':'minecraft:dried_kelp'},{'tag':'c:rubber'}]";
        // Kelp inside an ingredient list or a nested array is wrapped as a neoforge:compound of
        // both choices, while a map value under "key" and a top-level input get the plain array.
        String compound = "{'type':'neoforge:compound','children':" + kelpOrRubber + "}";
        // The result id of dried kelp stays as it was.
        assertEquals(json("{'type':'minecraft:crafting_shapeless','ingredients':[" + compound + ",{'item':'minecraft:stick'}],"
                + "'result':{'id':'minecraft:dried_kelp'}}"), recipes.get(ResourceLocation.parse("a:shapeless")));
        assertEquals(json("{'type':'minecraft:crafting_shaped','key':{'K':" + kelpOrRubber + ",'S':{'item':'minecraft:stick'}},"
                + "'extra':[[" + compound + "]],'result':{'item':'minecraft:dried_kelp'}}"), recipes.get(ResourceLocation.parse("a:shaped")));
        // acceptMirrored is renamed to accept_mirrored with its value kept.
        assertEquals(json("{'type':'create:mechanical_crafting','result':{'item':'minecraft:stone'},'accept_mirrored':false}"),
                recipes.get(ResourceLocation.parse("a:mech")));
        assertEquals(json("{'input':" + kelpOrRubber + ",'inputs':[" + kelpOrRubber + "]}"), recipes.get(ResourceLocation.parse("a:plain")));
        assertEquals(1, logged.size());
        // 3 recipes changed, since the mech recipe has no kelp, and 5 ingredients: 1 in shapeless,
        // 2 in shaped and 2 in plain.
        assertTrue(logged.get(0).contains("in 3 recipe(s) (5 ingredient(s))"), logged.get(0));
    }
}
