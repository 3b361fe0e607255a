// Stand-in for NeoForge's FMLPaths: folders under the launcher's run directory.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    /**
     * Only the config folder exists here; NeoForge's FMLPaths also has GAMEDIR and MODSDIR.
     */
    CONFIGDIR("config");

    /** The run directory: the system property "ic2.run.dir", else "run" under the working directory. */
    private static final Path ROOT = Path.of(System.getProperty("ic2.run.dir", "run")).toAbsolutePath();
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        Path path = ROOT.resolve(relative);
        try {
            return Files.createDirectories(path);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
