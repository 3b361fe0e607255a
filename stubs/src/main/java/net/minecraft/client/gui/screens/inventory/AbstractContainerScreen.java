// Stand-in for Minecraft's AbstractContainerScreen: the screen of a menu, centred, with its slots'
// items and labels drawn relative to its top left corner.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int titleLabelX = 8;
    protected int titleLabelY = 6;
    protected int inventoryLabelY = imageHeight - 94;
    protected int leftPos;
    protected int topPos;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    public T getMenu() { return menu; }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBg(graphics, partialTick, mouseX, mouseY);
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.pose().pushPose();
        graphics.pose().translate(leftPos, topPos, 0.0);
        // Slot highlights and the stack carried by the mouse are not drawn here, as they are in
        // Minecraft.
        for (Slot slot : menu.slots) {
            if (slot.hasItem()) graphics.renderItem(slot.getItem(), slot.x, slot.y);
        }
        renderLabels(graphics, mouseX, mouseY);
        graphics.pose().popPose();
    }

    protected abstract void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    /** Draws the texts, relative to the screen's top left corner. */
    protected abstract void renderLabels(GuiGraphics graphics, int mouseX, int mouseY);

    /** The tooltip of the item in the slot under the mouse. */
    protected void renderTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        // Every slot under the mouse that holds an item gets a tooltip here, even while a stack is
        // carried, while Minecraft shows only the hovered slot's tooltip, and only when nothing is
        // carried.
        for (Slot slot : menu.slots) {
            int x = mouseX - leftPos - slot.x, y = mouseY - topPos - slot.y;
            if (slot.hasItem() && x >= 0 && x < 16 && y >= 0 && y < 16) {
                graphics.renderTooltip(font, slot.getItem().getHoverName(), mouseX, mouseY);
            }
        }
    }
}
