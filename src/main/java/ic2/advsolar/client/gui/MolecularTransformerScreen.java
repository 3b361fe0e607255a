/*
 * Draws the molecular transformer's container screen: a background texture, a vertical progress
 * bar and text rows for input, output, cost, stored energy and percent done. renderBg and
 * renderLabels each read the menu's getters on every frame, so the display follows whatever values
 * the menu holds. Private helpers right-align the row labels, shorten long item names with an
 * ellipsis and compact large EU numbers. render draws the base screen first and item tooltips
 * after it.
 */
package ic2.advsolar.client.gui;

import ic2.advsolar.gui.MolecularTransformerMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class MolecularTransformerScreen extends AbstractContainerScreen<MolecularTransformerMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("advanced_solar_panels", "textures/gui/moleculartransformer.png");
    
    public MolecularTransformerScreen(MolecularTransformerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 220;
        this.imageHeight = 193;
        // Pushes the player inventory label out of view
        this.inventoryLabelY = 1000;
    }
    
    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Centers the texture on the window; integer division drops the odd pixel when the size
        // difference is odd.
        int relX = (this.width - this.imageWidth) / 2;
        int relY = (this.height - this.imageHeight) / 2;
        
        graphics.blit(TEXTURE, relX, relY, 0, 0, this.imageWidth, this.imageHeight);

        long required = menu.getRequiredEu();
        long current = menu.getProgressEu();
        // Both values must be positive, so a zero requirement never reaches the division and an
        // empty bar is not drawn.
        if (required > 0 && current > 0) {
            // Scales progress onto a 15 pixel bar, for example 500 of 2000 EU gives 15 × 0.25 =
            // 3.75, rounded to 4; progress past the requirement is clamped to 15.
            int progressH = (int) Math.min(15, Math.round(15.0 * current / required));
            // The sprite comes from texture u=221, v=7, is 10 pixels wide, and grows downward from
            // a fixed top edge as progress rises.
            graphics.blit(TEXTURE, relX + 23, relY + 48, 221, 7, 10, progressH);
        }
    }
    
    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.drawCenteredString(this.font, this.title, this.imageWidth / 2, 9, 0xFFFFFF);

        ItemStack inputStack = menu.getInputItem();
        ItemStack outputStack = menu.getOutputItem();
        long current = menu.getProgressEu();
        long required = menu.getRequiredEu();

        String inputName = inputStack.isEmpty() ? "-" : inputStack.getHoverName().getString();
        String outputName = outputStack.isEmpty() ? "-" : outputStack.getHoverName().getString();

        // Labels end at x=107 and values start at x=112, leaving a 5 pixel gap between the two
        // columns.
        drawRightAligned(graphics, "Input:", 107, 26, 0xFFFFFF);
        drawRightAligned(graphics, "Output:", 107, 38, 0xFFFFFF);
        drawRightAligned(graphics, "Cost:", 107, 50, 0xFFFFFF);
        drawRightAligned(graphics, "Energy:", 107, 62, 0xFFFFFF);
        drawRightAligned(graphics, "Progress:", 107, 74, 0xFFFFFF);

        graphics.drawString(this.font, trimName(inputName, 95), 112, 26, 0xFFFFFF, false);
        graphics.drawString(this.font, trimName(outputName, 95), 112, 38, 0xFFFFFF, false);

        // A requirement of zero or less is shown as idle, with grey dashes instead of numbers.
        if (required > 0) {
            graphics.drawString(this.font, formatCompact(required) + " EU", 112, 50, 0xFFFF55, false);
            graphics.drawString(this.font, formatCompact(current) + " EU", 112, 62, 0x55FF55, false);
            // Capped at 100, so 750 of 1000 EU prints "75.0%" and overshoot never shows more than
            // "100.0%".
            double pct = Math.min(100.0, 100.0 * current / required);
            graphics.drawString(this.font, String.format("%.1f%%", pct), 112, 74, 0x55FF55, false);
        } else {
            graphics.drawString(this.font, "-", 112, 50, 0xAAAAAA, false);
            graphics.drawString(this.font, "-", 112, 62, 0xAAAAAA, false);
            graphics.drawString(this.font, "Idle", 112, 74, 0xAAAAAA, false);
        }
    }

    /**
     * Right-aligns by subtracting the rendered text width from the right edge.
     */
    private void drawRightAligned(GuiGraphics graphics, String text, int rightX, int y, int color) {
        int x = rightX - font.width(text);
        graphics.drawString(this.font, text, x, y, color, false);
    }

    /**
     * Returns the name unchanged if it fits; otherwise drops one character at a time until name
     * plus "..." fits, but never cuts below three characters before the ellipsis.
     */
    private String trimName(String name, int maxWidth) {
        if (font.width(name) <= maxWidth) return name;
        String trimmed = name;
        while (trimmed.length() > 3 && font.width(trimmed + "...") > maxWidth) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed + "...";
    }

    /**
     * Below 10,000 the value keeps grouped digits (9,999 stays "9,999"); above that, 12,345
     * becomes "12.3k" and 2,500,000 becomes "2.50M". String.format uses the default locale for
     * separators.
     */
    private String formatCompact(long eu) {
        if (eu >= 1_000_000_000L) return String.format("%.2fB", eu / 1_000_000_000.0);
        if (eu >= 1_000_000L) return String.format("%.2fM", eu / 1_000_000.0);
        if (eu >= 10_000L) return String.format("%.1fk", eu / 1_000.0);
        return String.format("%,d", eu);
    }
    
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Tooltips are drawn after the base render so they appear above slots and labels.
        super.render(graphics, mouseX, mouseY, partialTick);
        this.renderTooltip(graphics, mouseX, mouseY);
    }
}
