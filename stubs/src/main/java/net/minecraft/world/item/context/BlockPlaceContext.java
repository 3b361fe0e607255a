// Stand-in for Minecraft's BlockPlaceContext: a player placing a block at a position.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

public class BlockPlaceContext {
    private final Player player;
    private final BlockPos pos;

    public BlockPlaceContext(Player player, BlockPos pos) {
        this.player = player;
        this.pos = pos;
    }

    public BlockPos getClickedPos() { return pos; }

    /**
     * Throws for a null player, unlike Minecraft, which gives NORTH.
     */
    public Direction getHorizontalDirection() { return player.getDirection(); }
}
