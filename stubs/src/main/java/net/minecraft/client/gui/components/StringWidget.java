// Stand-in for Minecraft's StringWidget: a line of text, centred in its box or aligned left.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {
    private final Font font;
    private boolean left;

    public StringWidget(Component message, Font font) {
        this(font.width(message.getString()), 9, message, font);
    }

    public StringWidget(int width, int height, Component message, Font font) {
        super(0, 0, width, height, message);
        this.font = font;
    }

    public StringWidget alignLeft() {
        left = true;
        return this;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        String text = getMessage().getString();
        int textX = left ? x : x + (width - font.width(text)) / 2;
        graphics.drawString(font, text, textX, y + (height - 8) / 2, 0xFFFFFF, true);
    }
}
