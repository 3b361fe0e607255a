// Stand-in for Minecraft's HeaderAndFooterLayout: a header band across the top of a screen whose widgets
// are centred across it.
package net.minecraft.client.gui.layouts;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;

public class HeaderAndFooterLayout {
    private final Screen screen;
    private final Map<AbstractWidget, LayoutSettings> header = new LinkedHashMap<>();
    private int headerHeight = 33;

    public HeaderAndFooterLayout(Screen screen) {
        this.screen = screen;
    }

    public void setHeaderHeight(int headerHeight) { this.headerHeight = headerHeight; }

    public int getHeaderHeight() { return headerHeight; }

    public void addToHeader(AbstractWidget widget, Consumer<LayoutSettings> settings) {
        LayoutSettings placed = new LayoutSettings();
        settings.accept(placed);
        header.put(widget, placed);
    }

    public void visitWidgets(Consumer<AbstractWidget> visitor) { header.keySet().forEach(visitor); }

    /**
     * Only header widgets are placed here, while Minecraft's layout also arranges its contents and
     * footer.
     */
    public void arrangeElements() {
        header.forEach((widget, settings) -> {
            widget.setX((screen.width - widget.getWidth()) / 2);
            widget.setY(settings.paddingTop + (settings.top ? 0 : (headerHeight - widget.getHeight()) / 2));
        });
    }
}
