// Stand-in for Minecraft's HolderLookup: only the Provider type recipes take.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
