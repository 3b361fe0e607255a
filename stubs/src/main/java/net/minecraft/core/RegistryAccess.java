// Stand-in for Minecraft's RegistryAccess: only what this project uses.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
