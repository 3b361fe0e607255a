/*
 * Client screen of the quantum generator. It draws the background texture and text read from the
 * synced menu, and adds eighteen buttons. A button click only sends the button's id to the server.
 * The shown production, tier and state change only after the server's data syncs back through the
 * menu.
 */
package ic2.advsolar.client.gui;

import ic2.advsolar.gui.QuantumGeneratorMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Shows the production, tier and state of the generator, with three rows of buttons that send the
 * ids QuantumGeneratorMenu.clickMenuButton accepts: 0..5 and 10..15 change the production, 20..25
 * set the tier.
 */
public class QuantumGeneratorScreen extends AbstractContainerScreen<QuantumGeneratorMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("advanced_solar_panels",
            "textures/gui/quantumgenerator.png");
    /** Button labels by row; the id of a button is 10 × row + column. */
    private static final String[][] LABELS = {
            {"-100", "-10", "-1", "+1", "+10", "+100"},
            {"-500", "-50", "-5", "+5", "+50", "+500"},
            {"T1", "T2", "T3", "T4", "T5", "Max"}
    };

    public QuantumGeneratorScreen(QuantumGeneratorMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The menu puts the player inventory at y 110..168.
        this.imageWidth = 176;
        this.imageHeight = 192;
        this.inventoryLabelY = 1000;
    }

    @Override
    protected void init() {
        super.init();
        for (int row = 0; row < LABELS.length; row++) {
            for (int col = 0; col < LABELS[row].length; col++) {
                // Row 2, column 5 gives id 25, the Max button; row 1, column 0 gives id 10, the
                // -500 button.
                int id = row * 10 + col;
                // id is a new local on every pass, so each lambda sends its own button's id.
                // Buttons are 26 wide on a 27 step, so a row spans x 7..168. Rows sit 20 apart
                // from y 44, so the last row ends at 102, above the inventory at 110.
                this.addRenderableWidget(Button.builder(Component.literal(LABELS[row][col]), b -> sendButton(id))
                        .bounds(this.leftPos + 7 + col * 27, this.topPos + 44 + row * 20, 26, 18)
                        .build());
            }
        }
    }

    /** The client menu has no block entity; the click goes to the server menu. */
    private void sendButton(int id) {
        // This sends a packet that reaches the server menu's button handler; the client does
        // nothing else with the click.
        this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, id);
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(TEXTURE, this.leftPos, this.topPos, 0, 0, this.imageWidth, this.imageHeight);
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawCenteredString(this.font, this.title, this.imageWidth / 2, 6, 0xFFFFFF);
        // %,d groups the digits with the locale's separator, so 1234567 reads 1,234,567 in
        // English.
        graphics.drawString(this.font, String.format("Production: %,d EU/t", menu.getProduction()), 8, 18, 0xFFFFFF, false);
        graphics.drawString(this.font, String.format("Tier: %d", menu.getTier()), 8, 30, 0xFFFFFF, false);
        graphics.drawString(this.font, menu.isActive() ? "Active" : "Inactive", 100, 30, menu.isActive() ? 0x55FF55 : 0xAAAAAA, false);
    }
}
