// Stand-in for Minecraft's LevelAccessor: a level whose blocks can be read and changed.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
