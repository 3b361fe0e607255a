// Stand-in for Minecraft's TooltipFlag: how a tooltip is shown (nothing is drawn here).
package net.minecraft.world.item;

public interface TooltipFlag {
}
