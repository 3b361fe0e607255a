// Stand-in for Minecraft's HolderLookup: the registries saved data is read and written against.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
