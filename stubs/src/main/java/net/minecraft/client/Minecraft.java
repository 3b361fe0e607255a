// Stand-in for Minecraft's client: its options, its player and its tick. Client and server run in one
// process here, so the client's player is a player of the server level.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    @Nullable public Player player;

    private Minecraft() {}

    public static Minecraft getInstance() { return INSTANCE; }

    /** One client tick. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
