// Stand-in for Minecraft's UseOnContext: a player using the stack in a hand on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class UseOnContext {
    private final Player player;
    private final ItemStack itemStack;
    private final BlockHitResult hitResult;

    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this.player = player;
        this.itemStack = player.getItemInHand(hand);
        this.hitResult = hitResult;
    }

    public Level getLevel() { return player.level(); }

    public Player getPlayer() { return player; }

    public ItemStack getItemInHand() { return itemStack; }

    public BlockPos getClickedPos() { return hitResult.getBlockPos(); }

    public Direction getClickedFace() { return hitResult.getDirection(); }

    public Vec3 getClickLocation() { return hitResult.getLocation(); }
}
