/*
 * Slot-less menu for the solar panel. It registers the eleven data values and rebuilds each 32-bit
 * number for the screen from two 16-bit halves. It stays valid until the panel block entity is
 * removed. The client copy has no block entity and reads only the synced data.
 */
package ic2.advsolar.gui;

import ic2.advsolar.AdvancedSolarPanelsMod;
import ic2.advsolar.blocks.entity.SolarPanelBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

/** The panel's read-out: no slots, only the values its block entity syncs (see its data layout). */
public class SolarPanelMenu extends AbstractContainerMenu {
    public static final int DATA_COUNT = 11;

    private final ContainerData data;
    private final SolarPanelBlockEntity blockEntity;

    /** Client-side constructor — the values arrive through the data slots. */
    public SolarPanelMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        // The block entity is null here, so stillValid always passes on the client.
        this(containerId, playerInventory, null, new SimpleContainerData(DATA_COUNT));
    }

    /** Server-side constructor. */
    public SolarPanelMenu(int containerId, Inventory playerInventory, SolarPanelBlockEntity be, ContainerData data) {
        super(AdvancedSolarPanelsMod.SOLAR_PANEL_MENU.get(), containerId);
        checkContainerDataCount(data, DATA_COUNT);
        this.blockEntity = be;
        this.data = data;
        this.addDataSlots(data);
    }

    /** Rebuilds a value from its two masked 16-bit halves, as QuantumGeneratorMenu does. */
    private int value(int index) {
        // Halves 0x86A0 and 0x0001 give 0x186A0, which is 100000. A high half of 0x8000 or more
        // makes the int negative.
        return ((data.get(index + 1) & 0xFFFF) << 16) | (data.get(index) & 0xFFFF);
    }

    public int getStoredEu() { return value(0); }
    public int getMaxStorageEu() { return value(2); }
    public int getOutputEuPerTick() { return value(4); }
    public int getDayProduction() { return value(6); }
    public int getNightProduction() { return value(8); }
    /**
     * Index 10 holds a flag, not a split value.
     */
    public boolean isSunVisible() { return data.get(10) != 0; }

    @Override
    public boolean stillValid(Player player) {
        // Server copies close once the panel is removed; client copies are never closed by this
        // check.
        return blockEntity == null || !blockEntity.isRemoved();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // No slots to move between.
        return ItemStack.EMPTY;
    }
}
