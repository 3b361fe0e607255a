// Stand-in for Minecraft's ProfilerFiller: a type the recipe manager's apply takes; nothing is profiled.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {};
}
