/*
 * Static helper for item tooltips; its one method appends a line to the end of the list it is
 * given.
 */
package ic2.core.util;

import java.util.List;

import net.minecraft.network.chat.Component;

public final class Ic2Tooltip {
    private Ic2Tooltip() {
    }

    /**
     * Appends one line to the tooltip.
     */
    public static void add(List<Component> tooltip, Component line) {
        tooltip.add(line);
    }
}
