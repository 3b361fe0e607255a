/*
 * Block item for the molecular transformer. It adds nothing to BlockItem; it only gives the block
 * an item of its own type.
 */
package ic2.advsolar.items;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Block item of the molecular transformer; JEI shows it as the icon and catalyst. */
public class MolecularTransformerBlockItem extends BlockItem {
    public MolecularTransformerBlockItem(Block block, Item.Properties props) {
        super(block, props);
    }
}
