// Stand-in for NeoForge's PlayerInteractEvent: a player acting on a block.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import org.jetbrains.annotations.Nullable;

public abstract class PlayerInteractEvent extends Event {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos pos;
    @Nullable private final Direction face;

    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, @Nullable Direction face) {
        this.player = player;
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    public Player getEntity() { return player; }

    public InteractionHand getHand() { return hand; }

    public BlockPos getPos() { return pos; }

    public @Nullable Direction getFace() { return face; }

    public Level getLevel() { return player.level(); }

    /** Fired when a player starts breaking a block; cancelling it stops the break. */
    public static class LeftClickBlock extends PlayerInteractEvent implements ICancellableEvent {
        public LeftClickBlock(Player player, BlockPos pos, Direction face) {
            // Takes no Action, so start, stop, abort and held clicks look alike here, while
            // NeoForge's LeftClickBlock carries one.
            super(player, InteractionHand.MAIN_HAND, pos, face);
        }
    }
}
