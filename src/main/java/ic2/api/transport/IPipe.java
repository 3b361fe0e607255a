package ic2.api.transport;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Base for all pipes; each side's connection can be checked and toggled on its own.
 */
public interface IPipe {

    // Retorna o BlockEntity associado a este IPipe
    BlockEntity getBlockEntity();

    // Verifica se o pipe está conectado em uma direção específica
    boolean isConnected(Direction dir);

    // Altera o estado de conexão do pipe em uma direção específica
    void flipConnection(Direction dir);
}
