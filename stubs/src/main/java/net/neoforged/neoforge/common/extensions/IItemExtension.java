// Stand-in for NeoForge's IItemExtension: the hooks NeoForge adds to items.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;

public interface IItemExtension {
    /** Runs when the item is used on a block, before the block's own use; anything but PASS ends the use. */
    default InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) { return InteractionResult.PASS; }
}
