// Stand-in for Minecraft's ServerPlayer: a player in a server level, with its game mode. Opening a
// menu also opens it on the client when this is the client's player (one process runs both).
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLEnvironment;
import org.jetbrains.annotations.Nullable;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override public boolean isCreative() { return gameMode.getGameModeForPlayer() == GameType.CREATIVE; }

    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    /** The tick, then the open menu sends its changes. */
    @Override
    public void tick() {
        super.tick();
        // Minecraft also closes the menu here once its stillValid check fails; this stub never
        // does.
        if (containerMenu != null) containerMenu.broadcastChanges();
    }

    /**
     * Creates the provider's menu, writes the extra data and, on the client dist when this is the
     * client's player, has the client build its menu from that data and show the screen registered
     * for the menu type; the server menu's changes then go to the client menu.
     */
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        // Unlike Minecraft, a menu already open is not closed first and no
        // PlayerContainerEvent.Open fires.
        if (provider == null) return OptionalInt.empty();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        extraData.accept(buf);
        if (FMLEnvironment.dist.isClient() && Minecraft.getInstance().player == this) {
            AbstractContainerMenu client = MenuScreens.create(menu.getType(), Minecraft.getInstance(), menu.containerId, provider.getDisplayName(), buf);
            if (client != null) {
                menu.setSynchronizer(new ContainerSynchronizer() {
                    @Override public void sendSlotChange(AbstractContainerMenu from, int slot, ItemStack stack) { client.getSlot(slot).set(stack); }
                    @Override public void sendDataChange(AbstractContainerMenu from, int id, int value) { client.setData(id, value); }
                });
            }
        }
        containerMenu = menu;
        menu.broadcastChanges();
        return OptionalInt.of(containerCounter);
    }
}
