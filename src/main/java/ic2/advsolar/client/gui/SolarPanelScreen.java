/*
 * Draws a solar panel's container screen: the background, a horizontal storage gauge, one of two
 * 14 × 14 icons chosen by menu.isSunVisible(), and three text rows for storage, maximum output and
 * current generation. Every value is read from the menu each frame. The storage row falls back to
 * compact numbers when the full figure is too wide. render adds a tooltip with the exact storage
 * figures when the mouse is over the gauge or the storage row.
 */
package ic2.advsolar.client.gui;

import ic2.advsolar.gui.SolarPanelMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class SolarPanelScreen extends AbstractContainerScreen<SolarPanelMenu> {
        private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("advanced_solar_panels",
            "textures/gui/advancedsolarpanel.png");

        public SolarPanelScreen(SolarPanelMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 194;
        this.imageHeight = 168;
        this.titleLabelX = (this.imageWidth - 100) / 2;
        this.titleLabelY = 7;
        // Pushes the player inventory label out of view
        this.inventoryLabelY = 1000;
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        int relX = (this.width - this.imageWidth) / 2;
        int relY = (this.height - this.imageHeight) / 2;

        graphics.blit(TEXTURE, relX, relY, 0, 0, this.imageWidth, this.imageHeight);

        int maxStored = menu.getMaxStorageEu();
        int currentStored = menu.getStoredEu();
        // Skipped when capacity or stored energy is zero, which avoids dividing by zero and
        // drawing an empty gauge.
        if (maxStored > 0 && currentStored > 0) {
            // Math is done in double so large int values cannot overflow; for example 50,000 of
            // 100,000 EU fills 12 of 24 pixels.
            int gaugeWidth = (int) Math.min(24, Math.round(24.0 * currentStored / maxStored));
            graphics.blit(TEXTURE, relX + 19, relY + 24, 195, 0, gaugeWidth, 14);
        }

        // The two icons sit side by side in the texture at u=195 and u=210, both at v=15.
        if (menu.isSunVisible()) {
            graphics.blit(TEXTURE, relX + 24, relY + 41, 195, 15, 14, 14);
        } else {
            graphics.blit(TEXTURE, relX + 24, relY + 41, 210, 15, 14, 14);
        }
    }

    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawCenteredString(this.font, this.title, this.imageWidth / 2, 7, 0xCDCDCD);

        int stored = menu.getStoredEu();
        int maxStored = menu.getMaxStorageEu();
        // %,d groups digits with the default locale's separator, such as "1,234,567".
        String displayedStorageText = String.format("Storage: %,d / %,d EU", stored, maxStored);

        // 138 pixels is the space from the text start at x=50 to imageWidth − 6 (194 − 56), the
        // same right edge the hover area uses.
        if (this.font.width(displayedStorageText) > 138) {
            displayedStorageText = String.format("Storage: %s / %s EU", formatCompact(stored), formatCompact(maxStored));
        }

        String maxOutText = String.format("Max Output: %d EU/t", menu.getOutputEuPerTick());
        // The rate shown is the day figure while the sun is visible and the night figure
        // otherwise.
        int generating = menu.isSunVisible() ? menu.getDayProduction() : menu.getNightProduction();
        String generatingText = String.format("Generating: %d EU/t", generating);

        graphics.drawString(this.font, displayedStorageText, 50, 22, 0xCDCDCD, false);
        graphics.drawString(this.font, maxOutText, 50, 33, 0xCDCDCD, false);
        graphics.drawString(this.font, generatingText, 50, 44, 0xCDCDCD, false);
    }

    /**
     * Same thresholds as the transformer screen but for int, whose range still reaches the "B"
     * branch for values above one billion.
     */
    private String formatCompact(int eu) {
        if (eu >= 1_000_000_000) return String.format("%.2fB", eu / 1_000_000_000.0);
        if (eu >= 1_000_000) return String.format("%.2fM", eu / 1_000_000.0);
        if (eu >= 10_000) return String.format("%.1fk", eu / 1_000.0);
        return String.format("%,d", eu);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        this.renderTooltip(graphics, mouseX, mouseY);

        int relX = (this.width - this.imageWidth) / 2;
        int relY = (this.height - this.imageHeight) / 2;
        // Inclusive bounds over the gauge: x 19 to 43 covers its 24 pixel width and y 24 to 38 its
        // 14 pixel height.
        boolean hoverGauge = mouseX >= relX + 19 && mouseX <= relX + 43 && mouseY >= relY + 24 && mouseY <= relY + 38;
        // Covers the storage text drawn at y=22, from x=50 to the same right edge used for the 138
        // pixel width check.
        boolean hoverStorageText = mouseX >= relX + 50 && mouseX <= relX + this.imageWidth - 6 && mouseY >= relY + 20 && mouseY <= relY + 32;

        if (hoverGauge || hoverStorageText) {
            // Always uses full digit grouping, so the exact numbers stay available even when the
            // row shows compact ones.
            String fullStorage = String.format("Storage: %,d / %,d EU", menu.getStoredEu(), menu.getMaxStorageEu());
            graphics.renderTooltip(this.font, Component.literal(fullStorage), mouseX, mouseY);
        }
    }
}
