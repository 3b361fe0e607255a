// Stand-in for Minecraft's Font: nothing is drawn, and every character is 6 pixels wide.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) { return text.length() * 6; }
}
