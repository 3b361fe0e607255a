/*
 * Starts the launcher and checks that the ic2 mod is loaded and known by id, that its items and
 * recipe types reached the registries, and that ticking the level advances game time one step per
 * tick. It also checks that the launch report names ic2 and that IC2.random is a RandomSource.
 */
package ic2.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class IC2Test {
    @Test
    void launcherLoadsTheIc2ModAndTicksALevel() {
        Launcher launcher = Launcher.get();
        assertTrue(ModList.get().isLoaded("ic2"));
        assertTrue(launcher.mods.containsKey("ic2"));
        // The registry events reached the ic2 mod bus.
        assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.fromNamespaceAndPath("ic2", "static_boots")));
        assertTrue(BuiltInRegistries.RECIPE_TYPE.containsKey(ResourceLocation.fromNamespaceAndPath("ic2", "macerator")));
        long time = launcher.level.getGameTime();
        // tick(n) must advance game time by exactly n, here 5.
        launcher.tick(5);
        assertEquals(time + 5, launcher.level.getGameTime());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The report goes into an in-memory buffer so its text can be searched; the full text is
        // the failure message.
        launcher.report(new PrintStream(out, true));
        assertTrue(out.toString().contains("Loaded mod ic2:"), out.toString());
        assertInstanceOf(net.minecraft.util.RandomSource.class, IC2.random);
    }
}
