/*
 * Generic block whose block entity comes from a supplied factory and whose ticker, on the server
 * only, calls serverTick on any block entity implementing IAddonServerTickable. The codec rebuilds
 * the block from its properties with the same factory, and litWhenActive builds a light-level
 * function for block properties.
 */
package ic2.api.block;

import com.mojang.serialization.MapCodec;

import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

/** Block that creates its block entity from a factory and ticks it on the server. */
public class AddonEnergyBlock extends BaseEntityBlock {
    protected final BiFunction<BlockPos, BlockState, ? extends BlockEntity> factory;
    private final MapCodec<AddonEnergyBlock> codec;

    public AddonEnergyBlock(
            BlockBehaviour.Properties properties,
            BiFunction<BlockPos, BlockState, ? extends BlockEntity> factory
    ) {
        super(properties);
        this.factory = Objects.requireNonNull(factory, "factory");
        // The lambda captures this.factory, so a block decoded by the codec creates the same block
        // entities, and the null check above keeps that factory non-null.
        this.codec = simpleCodec(blockProperties -> new AddonEnergyBlock(blockProperties, this.factory));
    }

    public static ToIntFunction<BlockState> litWhenActive(BooleanProperty property, int lightLevel) {
        // A state lacking the property gives 0, and with lightLevel 15 and the property true the
        // light is 15.
        return state -> state.hasProperty(property) && state.getValue(property) ? lightLevel : 0;
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return this.codec;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return this.factory.apply(pos, state);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders as INVISIBLE by default, so MODEL is needed for the block model
        // to show.
        return RenderShape.MODEL;
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Returning null on the client means no client ticking, and the server ticker ignores the
        // type argument and skips block entities that are not tickable.
        if (level.isClientSide) {
            return null;
        }
        return (tickLevel, pos, blockState, blockEntity) -> {
            if (blockEntity instanceof IAddonServerTickable tickable) {
                tickable.serverTick();
            }
        };
    }
}
