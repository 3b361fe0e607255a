// Stand-in for Minecraft's ItemDisplayContext: how an item is shown.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    /**
     * Only GROUND is defined; Minecraft's enum also has the hand, head, GUI and fixed contexts.
     */
    GROUND
}
