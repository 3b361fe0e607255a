// Stand-in for Minecraft's HolderLookup: only the Provider type that saved data and recipes take.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
