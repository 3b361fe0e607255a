// Stand-in for Minecraft's Level: only what this project uses.
package net.minecraft.world.level;

public abstract class Level {
    public final boolean isClientSide;
    protected long gameTime;

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() { return isClientSide; }

    public long getGameTime() { return gameTime; }
}
