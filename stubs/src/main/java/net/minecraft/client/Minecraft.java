// Stand-in for Minecraft's client: its options, font, game mode, player, screen and tick. Client and
// server run in one process here, so the client's player is a player of the server level.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Options options = new Options();
    public final Font font = new Font();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
    @Nullable public Player player;
    @Nullable public Screen screen;

    private Minecraft() {}

    public static Minecraft getInstance() { return INSTANCE; }

    /** Shows the screen, sized as a 1920x1080 window at GUI scale 4 (480x270). */
    public void setScreen(@Nullable Screen screen) {
        // The old screen gets no removed() call here, unlike Minecraft's setScreen.
        this.screen = screen;
        if (screen != null) screen.init(this, 480, 270);
    }

    /** One client tick. */
    public void tick() {
        // Only the two tick events are posted; nothing else of Minecraft's client tick runs.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
}
