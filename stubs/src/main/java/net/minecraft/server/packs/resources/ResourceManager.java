// Stand-in for Minecraft's ResourceManager: a type the recipe manager's apply takes.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
    ResourceManager EMPTY = new ResourceManager() {};
}
