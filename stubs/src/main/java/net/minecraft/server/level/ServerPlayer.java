// Stand-in for Minecraft's ServerPlayer: a player in a server level, with its game mode.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
}
