// Stand-in for Minecraft's OptionsList: rows of two widgets side by side, drawn one under another.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;

public class OptionsList extends AbstractWidget {
    public record Entry(AbstractWidget left, @Nullable AbstractWidget right) {}

    private final List<Entry> rows = new ArrayList<>();

    public OptionsList() {
        super(0, 0, 0, 0, Component.empty());
    }

    public List<Entry> children() { return rows; }

    public void addSmall(AbstractWidget left, @Nullable AbstractWidget right) { rows.add(new Entry(left, right)); }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Every row is drawn, with no scrolling or clipping to the list's height as in Minecraft.
        for (int i = 0; i < rows.size(); i++) {
            Entry row = rows.get(i);
            row.left.setX(x + width / 2 - 155);
            row.left.setY(y + 4 + i * 25);
            row.left.render(graphics, mouseX, mouseY, partialTick);
            if (row.right != null) {
                row.right.setX(x + width / 2 + 5);
                row.right.setY(y + 4 + i * 25);
                row.right.render(graphics, mouseX, mouseY, partialTick);
            }
        }
    }
}
