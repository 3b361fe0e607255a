// Stand-in for Minecraft's LayoutSettings: where a widget sits in its part of a layout.
package net.minecraft.client.gui.layouts;

public class LayoutSettings {
    boolean top;
    int paddingTop;

    public LayoutSettings alignVerticallyTop() {
        top = true;
        return this;
    }

    public LayoutSettings paddingTop(int padding) {
        paddingTop = padding;
        return this;
    }
}
