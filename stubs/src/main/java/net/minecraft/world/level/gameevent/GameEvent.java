// Stand-in for Minecraft's GameEvent: what sculk sensors hear; the stand-in has no listeners.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

public final class GameEvent {
    public static final Holder<GameEvent> BLOCK_DESTROY = Holder.direct(new GameEvent());

    public record Context(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) {
        public static Context of(@Nullable Entity sourceEntity, @Nullable BlockState affectedState) { return new Context(sourceEntity, affectedState); }
    }
}
