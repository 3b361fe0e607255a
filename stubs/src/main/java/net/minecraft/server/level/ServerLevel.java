// Stand-in for Minecraft's ServerLevel: the level the launcher creates and ticks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerLevel() {
        super(false);
    }

    /** One game tick. */
    public void tick() {
        gameTime++;
        List.copyOf(players).forEach(ServerPlayer::tick);
    }

    public List<ServerPlayer> players() { return players; }

    public void addNewPlayer(ServerPlayer player) { players.add(player); }
}
