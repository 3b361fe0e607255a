// Stand-in for Minecraft's BlockBehaviour: the base of blocks and their properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() { return properties; }

    /** Called after the block was set in the level in place of another block. */
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}

    /** Called after the block was replaced in the level by another block. */
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {}

    /** A player's use of the block with no item acting first; PASS lets the held item act. */
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    /** The block whose item this one drops without silk touch, in place of a loot table; null for itself. */
    protected Block dropsLike() { return properties.dropsLike; }

    /** The state turned by the rotation; blocks with no facing stay as they are. */
    protected BlockState rotate(BlockState state, Rotation rotation) { return state; }

    /** Called when the block beside it, at neighborPos, changed. */
    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos, boolean movedByPiston) {}

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }

    public static class Properties {
        float destroyTime;
        float explosionResistance;
        /**
         * Null until sound() is called, where Minecraft's properties default to stone.
         */
        SoundType soundType;
        boolean canOcclude = true;
        boolean requiresCorrectToolForDrops;
        Block dropsLike;
        ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties of() { return new Properties(); }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties strength(float strength) { return strength(strength, strength); }

        public Properties sound(SoundType soundType) { this.soundType = soundType; return this; }

        public Properties noOcclusion() { this.canOcclude = false; return this; }

        /** Only a correct tool makes the block drop when a player breaks it. */
        public Properties requiresCorrectToolForDrops() { this.requiresCorrectToolForDrops = true; return this; }

        public Properties dropsLike(Block block) { this.dropsLike = block; return this; }

        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) { this.lightEmission = lightEmission; return this; }

        public float getDestroyTime() { return destroyTime; }
    }
}
