/*
 * Menu behind the quantum generator screen: it holds the player's 36 inventory slots and four
 * synced integers describing the generator, and it turns button clicks into changes on the block
 * entity. On the server it wraps the block entity and its ContainerData. On the client it has no
 * block entity, only a local data array that the vanilla data-slot sync fills in. The screen reads
 * production, tier and active state through the accessors and sends button ids, which
 * clickMenuButton maps to block entity calls.
 */
package ic2.advsolar.gui;

import ic2.advsolar.AdvancedSolarPanelsMod;
import ic2.advsolar.blocks.entity.QuantumGeneratorBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class QuantumGeneratorMenu extends AbstractContainerMenu {

    /**
     * Four entries: production low half, production high half, tier, and active flag.
     */
    public static final int DATA_COUNT = 4;

    /*
     * Button IDs used for clickMenuButton:
     *   0..5   = adjust production by -100/-10/-1/+1/+10/+100
     *   10..15 = adjust production by -500/-50/-5/+5/+50/+500
     *   20..24 = set generator tier 1..5
     *   25     = set generator tier 5
     */
    private final ContainerData data;
    /**
     * Null on the client, which makes clickMenuButton ignore clicks there and makes stillValid
     * always pass there.
     */
    private final QuantumGeneratorBlockEntity blockEntity;

    /** Client-side constructor — uses a temporary SimpleContainerData placeholder. */
    public QuantumGeneratorMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, null, new SimpleContainerData(DATA_COUNT));
    }

    /** Server-side constructor — uses the real synced ContainerData. */
    public QuantumGeneratorMenu(int containerId, Inventory playerInventory,
                                QuantumGeneratorBlockEntity be, ContainerData data) {
        super(AdvancedSolarPanelsMod.QUANTUM_GENERATOR_MENU.get(), containerId);
        // Rejects a data container with fewer than DATA_COUNT entries, because the accessors read
        // indices 0 to 3.
        checkContainerDataCount(data, DATA_COUNT);
        this.blockEntity = be;
        this.data = data;

        // --- Player inventory slots ---
        // Main inventory
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Inventory index col + row * 9 + 9 skips the hotbar indices 0 to 8. Menu slots 0
                // to 26 are therefore the main inventory and slots 27 to 35 the hotbar, and
                // quickMoveStack relies on this order.
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 110 + row * 18));
            }
        }
        // Hotbar
        for (int col = 0; col < 9; ++col) {
            // y 168 leaves a 4-pixel gap after the main rows, whose last row starts at y 146 and
            // is 18 pixels tall.
            this.addSlot(new Slot(playerInventory, col, 8 + col * 18, 168));
        }

        // Registers the four values so they sync to the client copy of this menu.
        this.addDataSlots(data);
    }

    // ===== Accessors used by the screen =====

    public int getProduction() {
        // data.get(0) = lo, data.get(1) = hi
        int lo = data.get(0) & 0xFFFF;
        // Data slots travel as 16-bit values, so production is split into two halves. Masking with
        // 0xFFFF drops sign extension; lo 500 and hi 1 give 65536 + 500 = 66036.
        int hi = data.get(1) & 0xFFFF;
        return (hi << 16) | lo;
    }

    public int getTier() {
        return data.get(2);
    }

    public boolean isActive() {
        return data.get(3) != 0;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        // A client-side menu has no block entity, so the click is reported as unhandled.
        if (blockEntity == null) return false;

        switch (id) {
            case 0 -> blockEntity.adjustProduction(-100);
            case 1 -> blockEntity.adjustProduction(-10);
            case 2 -> blockEntity.adjustProduction(-1);
            case 3 -> blockEntity.adjustProduction(1);
            case 4 -> blockEntity.adjustProduction(10);
            case 5 -> blockEntity.adjustProduction(100);
            case 10 -> blockEntity.adjustProduction(-500);
            case 11 -> blockEntity.adjustProduction(-50);
            case 12 -> blockEntity.adjustProduction(-5);
            case 13 -> blockEntity.adjustProduction(5);
            case 14 -> blockEntity.adjustProduction(50);
            case 15 -> blockEntity.adjustProduction(500);
            case 20 -> blockEntity.setGeneratorTier(1);
            case 21 -> blockEntity.setGeneratorTier(2);
            case 22 -> blockEntity.setGeneratorTier(3);
            case 23 -> blockEntity.setGeneratorTier(4);
            case 24 -> blockEntity.setGeneratorTier(5);
            case 25 -> blockEntity.setGeneratorTier(5);
            // Unknown ids return here, before setChanged, so nothing is marked dirty.
            default -> { return false; }
        }
        // Marks the block entity changed so the new production or tier gets saved.
        blockEntity.setChanged();
        return true;
    }

    @Override
    public boolean stillValid(Player player) {
        // On the server the menu stays open only while the block entity has not been removed.
        return blockEntity == null || !blockEntity.isRemoved();
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack itemstack = ItemStack.EMPTY;

        Slot slot = slots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack stackInSlot = slot.getItem();
            itemstack = stackInSlot.copy();
            // Main inventory items move to the hotbar and hotbar items to the main inventory.
            // Returning EMPTY when nothing moved ends the repeated shift-click transfer.
            if (index < 27) {
                if (!moveItemStackTo(stackInSlot, 27, slots.size(), false)) {
                    return ItemStack.EMPTY;
                }
            } else {
                if (!moveItemStackTo(stackInSlot, 0, 27, false)) {
                    return ItemStack.EMPTY;
                }
            }
            // A source slot that has been emptied is set to EMPTY explicitly; a partly moved stack
            // only needs a change notification.
            if (stackInSlot.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        // Returns the copy taken before the move, so the caller can compare it with what the slot
        // now holds.
        return itemstack;
    }
}
