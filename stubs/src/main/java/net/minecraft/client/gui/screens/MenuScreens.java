// Stand-in for Minecraft's MenuScreens: the screen constructor registered for each menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import org.jetbrains.annotations.Nullable;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    private MenuScreens() {}

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        // Registering a type a second time replaces the first constructor here, while Minecraft
        // throws an IllegalStateException on a duplicate registration.
        SCREENS.put(type, constructor);
    }

    /** The client side of opening a menu: builds the client menu and shows its screen; null if none is registered. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> @Nullable T create(MenuType<T> type, Minecraft minecraft, int containerId,
            Component title, RegistryFriendlyByteBuf extraData) {
        ScreenConstructor<T, ?> constructor = (ScreenConstructor<T, ?>) SCREENS.get(type);
        // A type with no registered screen silently gives null here, while Minecraft logs a
        // warning for it.
        if (constructor == null || minecraft.player == null) return null;
        Inventory inventory = minecraft.player.getInventory();
        T menu = type.create(containerId, inventory, extraData);
        minecraft.setScreen(constructor.create(menu, inventory, title));
        return menu;
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory playerInventory, Component title);
    }
}
