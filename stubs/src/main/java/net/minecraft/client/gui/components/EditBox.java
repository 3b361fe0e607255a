// Stand-in for Minecraft's EditBox: a text field that tells its responder each new value, and shows its
// hint while empty.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.jetbrains.annotations.Nullable;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    @Nullable private Component hint;
    @Nullable private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setHint(Component hint) { this.hint = hint; }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public void setValue(String value) {
        // No filter or 32-character limit applies here, unlike Minecraft's EditBox, which cuts the
        // value to its maximum length.
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!value.isEmpty()) graphics.drawString(font, value, x + 4, y + (height - 8) / 2, 0xE0E0E0, true);
        else if (hint != null) graphics.drawString(font, hint.getString(), x + 4, y + (height - 8) / 2, 0x707070, false);
    }
}
