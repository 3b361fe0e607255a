// Stand-in for Minecraft's ServerPlayer: a player in a server level, with its game mode.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }

    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
}
