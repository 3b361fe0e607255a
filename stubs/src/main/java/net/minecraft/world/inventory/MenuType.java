// Stand-in for Minecraft's MenuType: builds menus of one kind from their factory; a factory made by
// IMenuTypeExtension.create also gets the extra data the server wrote.
package net.minecraft.world.inventory;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;
import net.neoforged.neoforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;
    private final FeatureFlagSet requiredFeatures;

    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) {
        this.constructor = constructor;
        this.requiredFeatures = requiredFeatures;
    }

    public T create(int containerId, Inventory playerInventory) { return constructor.create(containerId, playerInventory); }

    /** The client's menu, built from the extra data the server wrote when it opened the menu. */
    public T create(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        return constructor instanceof IContainerFactory<T> factory
                ? factory.create(containerId, playerInventory, extraData)
                : create(containerId, playerInventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory playerInventory);
    }
}
