// Stand-in for JEI's IGuiHelper: makes drawables.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public interface IGuiHelper {
    IDrawableStatic createDrawable(ResourceLocation resourceLocation, int u, int v, int width, int height);

    IDrawable createDrawableItemStack(ItemStack ingredient);

    IDrawableAnimated createAnimatedDrawable(IDrawableStatic drawable, int ticksPerCycle, IDrawableAnimated.StartDirection startDirection, boolean inverted);
}
