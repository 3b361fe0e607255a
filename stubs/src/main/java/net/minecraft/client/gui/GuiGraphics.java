// Stand-in for Minecraft's GuiGraphics: nothing is drawn; it keeps what it is asked to draw (texts with
// their positions and colours, texture blits, items and tooltips) so a screen's output can be read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}
    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}
    public record Item(ItemStack stack, int x, int y) {}

    public final List<Text> texts = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();
    public final List<Item> items = new ArrayList<>();
    public final List<String> tooltips = new ArrayList<>();
    private final PoseStack pose = new PoseStack();

    public PoseStack pose() { return pose; }

    private int x(int x) { return x + (int) pose.last().x(); }
    private int y(int y) { return y + (int) pose.last().y(); }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blits.add(new Blit(texture, x(x), y(y), u, v, width, height));
    }

    /** Returns the x where the text ends. */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        // The drop-shadow flag is ignored; only the text, its pose-shifted position and its colour
        // are kept.
        texts.add(new Text(text, x(x), y(y), color));
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        String s = text.getString();
        drawString(font, s, x - font.width(s) / 2, y, color, true);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        items.add(new Item(stack, x(x), y(y)));
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        // Only the text is kept; the font and mouse position are ignored.
        tooltips.add(text.getString());
    }

    /** All texts drawn, one per line. */
    @Override public String toString() { return String.join("\n", texts.stream().map(Text::text).toList()); }
}
