package ic2.core.item;

/**
 * Marks an item whose use on a block comes before the block's own use, through onItemUseFirst.
 */
public interface PriorityUsableItem {
}
