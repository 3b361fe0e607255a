// Stand-in for Minecraft's BaseEntityBlock: a block with a block entity and a codec.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseEntityBlock extends Block implements EntityBlock {
    protected BaseEntityBlock(Properties properties) {
        super(properties);
    }

    /** A codec that rebuilds the block from its "properties" field. */
    public static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return new MapCodec<>((Map<String, Object> fields) -> factory.apply((Properties) fields.get("properties")));
    }

    protected abstract MapCodec<? extends BaseEntityBlock> codec();

    protected RenderShape getRenderShape(BlockState state) { return RenderShape.INVISIBLE; }
}
