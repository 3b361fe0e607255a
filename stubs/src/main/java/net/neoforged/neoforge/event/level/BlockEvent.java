// Stand-in for NeoForge's BlockEvent: events about a block at a position in a level.
package net.neoforged.neoforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import org.jetbrains.annotations.Nullable;

public abstract class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;
    private final BlockState state;

    protected BlockEvent(Level level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public Level getLevel() { return level; }

    public BlockPos getPos() { return pos; }

    public BlockState getState() { return state; }

    /** Fired before a player breaks a block; cancelling it keeps the block. */
    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        private final Player player;

        public BreakEvent(Level level, BlockPos pos, BlockState state, Player player) {
            super(level, pos, state);
            this.player = player;
        }

        public Player getPlayer() { return player; }
    }

    /** Fired after an entity placed a block. */
    public static class EntityPlaceEvent extends BlockEvent implements ICancellableEvent {
        @Nullable private final Entity entity;

        /**
         * Built from the placed state alone, without the block snapshot or placed-against state
         * that NeoForge's EntityPlaceEvent holds.
         */
        public EntityPlaceEvent(Level level, BlockPos pos, BlockState placed, @Nullable Entity entity) {
            super(level, pos, placed);
            this.entity = entity;
        }

        public @Nullable Entity getEntity() { return entity; }

    }
}
