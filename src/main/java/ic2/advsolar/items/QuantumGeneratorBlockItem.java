/*
 * Block item for the quantum generator. It adds no behaviour to BlockItem beyond its own type.
 */
package ic2.advsolar.items;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** Block item of the quantum generator. */
public class QuantumGeneratorBlockItem extends BlockItem {
    public QuantumGeneratorBlockItem(Block block, Item.Properties props) {
        super(block, props);
    }
}
