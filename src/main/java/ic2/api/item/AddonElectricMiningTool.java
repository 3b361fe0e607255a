/*
 * Electric drill for add-ons that allows each break only if the block can be mined and the fixed
 * energy cost can be paid. canMine is the shared test that breakTime, breakBlock,
 * onBlockStartBreak and beforeBlockBreak all call first. After it passes, the two break hooks
 * charge energyPerBlock through ElectricItem.manager unless that cost is zero. Break time grows
 * with block hardness and shrinks with mining speed.
 */
package ic2.api.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class AddonElectricMiningTool extends AddonElectricItem implements IMiningDrill, BlockBreakableItem {
    private final int energyPerBlock;
    private final int baseBreakTime;
    private final float miningSpeed;

    public AddonElectricMiningTool(
            Item.Properties itemProperties,
            double capacity,
            double transferLimit,
            int tier,
            boolean canProvideEnergy,
            int energyPerBlock,
            int breakTime,
            float miningSpeed
    ) {
        super(itemProperties, capacity, transferLimit, tier, canProvideEnergy);
        // A zero energy cost is allowed and makes both break hooks skip the manager. breakTime
        // must be at least 1, and miningSpeed may be zero because breakTime raises it to a minimum
        // of 0.1.
        if (energyPerBlock < 0) {
            throw new IllegalArgumentException("energyPerBlock cannot be negative");
        }
        if (breakTime < 1) {
            throw new IllegalArgumentException("breakTime must be positive");
        }
        if (!Float.isFinite(miningSpeed) || miningSpeed < 0.0F) {
            throw new IllegalArgumentException("miningSpeed must be finite and non-negative");
        }
        this.energyPerBlock = energyPerBlock;
        this.baseBreakTime = breakTime;
        this.miningSpeed = miningSpeed;
    }

    public boolean canMine(ItemStack item, Level level, BlockPos pos, BlockState state) {
        // Air cannot be mined, and neither can blocks whose destroy speed is negative, which the
        // game uses for unbreakable blocks.
        return !state.isAir() && state.getDestroySpeed(level, pos) >= 0.0F;
    }

    @Override
    public int energyUse(ItemStack item, Level level, BlockPos pos, BlockState state) {
        return this.energyPerBlock;
    }

    @Override
    public int breakTime(ItemStack item, Level level, BlockPos pos, BlockState state) {
        if (!this.canMine(item, level, pos, state)) {
            // Blocks that cannot be mined report the largest int as their break time.
            return Integer.MAX_VALUE;
        }
        float hardness = state.getDestroySpeed(level, pos);
        if (hardness < 0.0F) {
            return Integer.MAX_VALUE;
        }
        // Scales the base time by hardness over speed, raising both to at least 0.1 so that a zero
        // cannot divide or cancel the result, then rounds and keeps the result at least 1. With
        // base 20, hardness 1.5 and speed 8 this gives 3.75, rounded to 4. With hardness 0 it
        // gives 0.25, which rounds to 0 and is raised to 1.
        return Math.max(1, Math.round(this.baseBreakTime * Math.max(0.1F, hardness) / Math.max(0.1F, this.miningSpeed)));
    }

    @Override
    public boolean breakBlock(ItemStack item, Level level, BlockPos pos, BlockState state) {
        // Energy is drawn only when the block can be mined, since && short-circuits, and no entity
        // is passed to the manager here.
        return this.canMine(item, level, pos, state)
                && (this.energyPerBlock == 0 || ElectricItem.manager.use(item, this.energyPerBlock, null));
    }

    @Override
    public InteractionResult onBlockStartBreak(Player player, Level level, InteractionHand hand, BlockPos pos, Direction direction) {
        // The hook receives only the hand and position, so it reads the held stack and the current
        // block state itself. It returns PASS for minable blocks and FAIL otherwise.
        return this.canMine(player.getItemInHand(hand), level, pos, level.getBlockState(pos)) ? InteractionResult.PASS : InteractionResult.FAIL;
    }

    @Override
    public boolean beforeBlockBreak(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity) {
        // Charges the main-hand item no matter which hand started the break, and passes the player
        // to the manager. If the draw fails, the method returns false.
        ItemStack item = player.getMainHandItem();
        return this.canMine(item, level, pos, state)
                && (this.energyPerBlock == 0 || ElectricItem.manager.use(item, this.energyPerBlock, player));
    }

    @Override
    public void afterBlockBreak(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity) {
    }

    public int getEnergyPerBlock() {
        return this.energyPerBlock;
    }

    public float getMiningSpeed() {
        return this.miningSpeed;
    }
}
