// Stand-in for Curios' IDynamicStackHandler: the stacks of one slot type.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public interface IDynamicStackHandler extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
