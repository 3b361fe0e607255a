// Stand-in for NeoForge's ModConfig: a mod's config spec and the TOML file under config/ it is loaded
// from, written back with every value and its comment.
package net.neoforged.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    /**
     * Only CLIENT exists here; NeoForge's also has COMMON, SERVER and STARTUP.
     */
    public enum Type { CLIENT }

    private final Type type;
    private final ModConfigSpec spec;
    private final String modId;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.modId = container.getModId();
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    public Type getType() { return type; }

    public ModConfigSpec getSpec() { return spec; }

    public String getModId() { return modId; }

    public String getFileName() { return fileName; }

    /** Reads the file (if there is one) into the spec's values, then writes it with all of them. */
    public void load() {
        Path file = FMLPaths.CONFIGDIR.get().resolve(fileName);
        try {
            CommentedConfig data = Files.exists(file) ? new TomlParser().parse(Files.readString(file)) : CommentedConfig.inMemory();
            spec.load(data);
            Files.writeString(file, new TomlWriter().writeToString(data));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
