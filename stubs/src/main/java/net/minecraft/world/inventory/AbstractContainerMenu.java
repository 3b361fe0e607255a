// Stand-in for Minecraft's AbstractContainerMenu: a menu of a type with a container id.
package net.minecraft.world.inventory;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    @Nullable private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }
}
