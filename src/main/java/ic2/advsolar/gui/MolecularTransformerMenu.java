/*
 * Menu of the molecular transformer. It holds two machine slots backed by a container, the
 * player's inventory, and six data slots that carry two 48-bit EU values. On the server, the
 * container and data come from the block entity. On the client, a fresh two-slot container and a
 * data array are filled by vanilla slot and data syncing. Shift-click moves machine items to the
 * inventory, and moves inventory items only into the input slot.
 */
package ic2.advsolar.gui;

import ic2.advsolar.AdvancedSolarPanelsMod;
import ic2.advsolar.blocks.entity.MolecularTransformerBlockEntity;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menu slots: 0 = input (recipe inputs only), 1 = output (take only), 2..28 = main inventory,
 * 29..37 = hotbar. Data: 0/1/2 = progress EU bits 0-15/16-31/32-47, 3/4/5 = required EU likewise.
 */
public class MolecularTransformerMenu extends AbstractContainerMenu {
    public static final int DATA_COUNT = 6;

    private final Container container;
    private final ContainerData data;

    /** Client-side constructor — the two machine slots fill from slot sync. */
    public MolecularTransformerMenu(int containerId, Inventory playerInventory, FriendlyByteBuf extraData) {
        this(containerId, playerInventory, new SimpleContainer(2), new SimpleContainerData(DATA_COUNT));
    }

    /** Server-side constructor; the container is the block entity. */
    public MolecularTransformerMenu(int containerId, Inventory playerInventory, Container container, ContainerData data) {
        super(AdvancedSolarPanelsMod.MOLECULAR_TRANSFORMER_MENU.get(), containerId);
        // This throws if the data holds fewer than six values, since value reads up to index 5.
        checkContainerDataCount(data, DATA_COUNT);
        this.container = container;
        this.data = data;

        // Same positions as the slots of the JEI category, which uses the top of this texture.
        this.addSlot(new Slot(container, 0, 20, 27) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Only stacks that some recipe accepts can be placed here, whether by hand or by
                // shift-click.
                return MolecularTransformerBlockEntity.hasRecipeFor(stack);
            }
        });
        this.addSlot(new Slot(container, 1, 20, 68) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Players can only take items out of this slot.
                return false;
            }
        });

        // Player inventory, centred in the 220-wide background.
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // The inventory index col + row * 9 + 9 skips hotbar indices 0..8, so row 0,
                // column 0 is index 9 and row 2, column 8 is index 35.
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 30 + col * 18, 111 + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.addSlot(new Slot(playerInventory, col, 30 + col * 18, 169));
        }

        this.addDataSlots(data);
    }

    private long value(int index) {
        // The three 16-bit parts are joined low part first. Each is masked so that a part above
        // 0x7FFF, which can arrive negative, still counts as unsigned. Parts 0x0001, 0x0002 and
        // 0x0000 give 1 + 2 × 65536 = 131073.
        return (data.get(index) & 0xFFFFL) | ((data.get(index + 1) & 0xFFFFL) << 16) | ((data.get(index + 2) & 0xFFFFL) << 32);
    }

    public long getProgressEu() { return value(0); }
    public long getRequiredEu() { return value(3); }
    public ItemStack getInputItem() { return slots.get(0).getItem(); }
    public ItemStack getOutputItem() { return slots.get(1).getItem(); }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack itemstack = ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack stackInSlot = slot.getItem();
            itemstack = stackInSlot.copy();
            // Slots 0 and 1 are the machine's; every slot from 2 up belongs to the player.
            if (index < 2) {
                // Machine slots go to the player inventory.
                if (!moveItemStackTo(stackInSlot, 2, slots.size(), true)) {
                    return ItemStack.EMPTY;
                }
            } else if (!moveItemStackTo(stackInSlot, 0, 1, false)) {
                // Only recipe inputs fit the input slot; anything else stays put.
                return ItemStack.EMPTY;
            }
            // An emptied slot is set through setByPlayer so that the change is reported; a partly
            // moved stack only marks the slot changed.
            if (stackInSlot.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        // Returns the copy taken before the move, or EMPTY when nothing could move, which ends
        // vanilla's repeated shift-click.
        return itemstack;
    }
}
