// Stand-in for Minecraft's MultiPlayerGameMode: what the client sends to the server, handled at once
// by the server side in this one process.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** A menu button click: the server's open menu with that id handles it and sends its changes. */
    public void handleInventoryButtonClick(int containerId, int buttonId) {
        Player player = minecraft.player;
        AbstractContainerMenu menu = player == null ? null : player.containerMenu;
        if (menu != null && menu.containerId == containerId && menu.stillValid(player) && menu.clickMenuButton(player, buttonId)) {
            menu.broadcastChanges();
        }
    }
}
