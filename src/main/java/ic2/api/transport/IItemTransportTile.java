package ic2.api.transport;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

/**
 * Item pipe holding at most one stack, read and replaced through getContents and setContents.
 */
public interface IItemTransportTile extends IPipe {

    // Retorna o tamanho máximo da pilha que este cano pode transportar
    int getMaxStackSizeAllowed();

    // Retorna a taxa de transferência do cano
    int getTransferRate();

    // Retorna os itens atualmente transportados pelo cano
    ItemStack getContents();

    // Define o conteúdo do cano
    void setContents(ItemStack stack);

    /**
     * Offers a stack entering from the given side; with simulate set, the pipe should only report.
     */
    int putItems(ItemStack stack, Direction direction, boolean simulate);

}
