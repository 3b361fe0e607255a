package ic2.api.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Base for storage blocks. The first constructor uses the same rate for input
 * and output; the second takes separate input and output rates.
 */
public abstract class AddonEnergyStorageBlockEntity extends AddonEnergyBlockEntity {
    /**
     * Note the order: this constructor takes the rate before the capacity, and the other takes it
     * after. Both are doubles, so a swap still compiles.
     */
    protected AddonEnergyStorageBlockEntity(
            BlockEntityType<?> type,
            BlockPos pos,
            BlockState state,
            int tier,
            double maxOutputEuPerTick,
            double capacityEu
    ) {
        // The single rate is used for both input and output.
        this(type, pos, state, tier, capacityEu, maxOutputEuPerTick, maxOutputEuPerTick);
    }

    protected AddonEnergyStorageBlockEntity(
            BlockEntityType<?> type,
            BlockPos pos,
            BlockState state,
            int tier,
            double capacityEu,
            double maxInputEuPerTick,
            double maxOutputEuPerTick
    ) {
        super(type, pos, state, tier, capacityEu, maxInputEuPerTick, maxOutputEuPerTick);
    }
}
