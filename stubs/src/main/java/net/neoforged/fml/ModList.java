// Stand-in for NeoForge's ModList: the mod ids the launcher found.
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    /**
     * Changed here through add and remove; NeoForge's list is fixed by the loader.
     */
    private final Set<String> loaded = new LinkedHashSet<>();

    private ModList() {}

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return loaded.contains(modId); }

    public void forEachModId(java.util.function.Consumer<String> action) { loaded.forEach(action); }

    /** Called by the launcher for each mod it loads. */
    public void add(String modId) { loaded.add(modId); }

    /** Called by tests that play a mod's absence. */
    public void remove(String modId) { loaded.remove(modId); }
}
