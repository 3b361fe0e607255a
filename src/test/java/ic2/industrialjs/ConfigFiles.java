/*
 * Runs a check as on a second start, with one IndustrialJS config file replaced by given JSON and
 * restored afterwards.
 */
package ic2.industrialjs;

import ic2.core.init.Rezepte;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

/** The IndustrialJS config files of the launcher's run folder, written for a test and put back after. */
public final class ConfigFiles {
    public static final Path DIR = FMLPaths.CONFIGDIR.get().resolve("industrialjs");

    private ConfigFiles() {}

    /**
     * Writes the file, then loads the config and builds the recipes again as a second start does, runs
     * the check, and puts the old file, the default values and an empty recipe queue back.
     */
    public static void secondStart(String file, String json, Runnable check) {
        Path path = DIR.resolve(file);
        try {
            // A null here marks that there was no file, so the finally block deletes the written
            // one instead of restoring it.
            byte[] old = Files.exists(path) ? Files.readAllBytes(path) : null;
            Files.writeString(path, json);
            try {
                // Emptying the queue first keeps earlier entries out of the rebuilt recipes.
                IndustrialJSRecipeRegistry.clear();
                Rezepte.registerRecipes();
                check.run();
            } finally {
                if (old != null) Files.write(path, old); else Files.delete(path);
                IndustrialJSRecipeRegistry.clear();
                // Restores the defaults so values read from the written JSON do not carry into
                // other tests.
                IndustrialJS.reset();
            }
        } catch (IOException e) {
            // Rethrown unchecked so callers can pass a plain Runnable and declare nothing.
            throw new UncheckedIOException(e);
        }
    }
}
