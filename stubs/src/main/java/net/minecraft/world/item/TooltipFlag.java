// Stand-in for Minecraft's TooltipFlag: whether a tooltip shows advanced lines; the stand-in has only the normal one.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
