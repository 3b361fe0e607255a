/*
 * Adds an electric drill with four modes, each pairing a dig speed with an energy cost per block,
 * stored as an ordinal in the stack's custom data. Dig speed, drop eligibility and energy charging
 * all read the current mode, and only pickaxe- or shovel-mineable blocks are affected. In
 * BIG_HOLES mode each mined block also breaks up to eight neighbours in the plane facing the
 * player. Holding the mode-switch key while using the item cycles modes, and the tooltip names the
 * mode and the keys.
 */
package ic2.gravisuite.items;

import ic2.api.item.AddonElectricTool;
import ic2.api.item.BlockBreakableItem;
import ic2.core.IC2;
import ic2.core.util.KeyboardClient;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdvancedDrillItem extends AddonElectricTool implements BlockBreakableItem {

    public static final double MAX_CHARGE = 3_000_000.0;
    public static final double TRANSFER_LIMIT = 5_000.0;
    public static final int TIER = 2;

    /**
     * Cheaper modes dig slower: NORMAL digs at 35 for 160 per block, LOW_POWER at 16 for 80, FINE
     * at 10 for 50, and BIG_HOLES at 25 for 300 per block broken. Modes are saved by ordinal, so
     * their order matters for existing stacks.
     */
    public enum Mode {
        NORMAL("normal", 35f, 160.0),
        LOW_POWER("low_power", 16f, 80.0),
        FINE("fine", 10f, 50.0),
        BIG_HOLES("big_holes", 25f, 300.0);

        private final String id;
        private final float speed;
        private final double energyCost;

        Mode(String id, float speed, double energyCost) {
            this.id = id;
            this.speed = speed;
            this.energyCost = energyCost;
        }

        public String getId() { return id; }
        public float getSpeed() { return speed; }
        public double getEnergyCost() { return energyCost; }

        public Mode next() {
            Mode[] values = Mode.values();
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    /**
     * The last argument, 160, equals NORMAL's per-block cost.
     */
    public AdvancedDrillItem() {
        super(new Item.Properties().stacksTo(1).rarity(Rarity.RARE),
              MAX_CHARGE, TRANSFER_LIMIT, TIER, 160.0);
    }

    // ========== NBT helpers ==========

    public static Mode getMode(ItemStack stack) {
        // A missing DrillMode key or an index outside the range of Mode constants reads as NORMAL,
        // so a fresh or bad stack never throws.
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null || !customData.copyTag().contains("DrillMode")) return Mode.NORMAL;
        int idx = customData.copyTag().getInt("DrillMode");
        Mode[] values = Mode.values();
        if (idx < 0 || idx >= values.length) return Mode.NORMAL;
        return values[idx];
    }

    public static void setMode(ItemStack stack, Mode mode) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag ->
                tag.putInt("DrillMode", mode.ordinal()));
    }

    /**
     * The mode changes on the calling side, while the message and click sound come only from the
     * server.
     */
    public static void cycleMode(Level world, Player player, ItemStack stack) {
        Mode current = getMode(stack);
        Mode newMode = current.next();
        setMode(stack, newMode);
        if (!world.isClientSide) {
            Component modeName = Component.translatable("gravisuite.mode." + newMode.getId());
            player.displayClientMessage(
                    Component.translatable("gravisuite.message.mode", modeName), false);
            world.playSound(null, player.blockPosition(), SoundEvents.UI_BUTTON_CLICK.value(),
                    SoundSource.PLAYERS, 0.6f, 1.2f);
        }
    }

    // ========== Tool behavior ==========

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        // The energy threshold follows the mode. For example, a drill holding 100 digs at 16 in
        // LOW_POWER, which needs 80, but at 1.0 in NORMAL, which needs 160.
        Mode mode = getMode(stack);
        if (hasEnergy(stack, mode.getEnergyCost())) {
            if (state.is(BlockTags.MINEABLE_WITH_PICKAXE) || state.is(BlockTags.MINEABLE_WITH_SHOVEL)) {
                return mode.getSpeed();
            }
        }
        return 1.0f;
    }

    /**
     * Uses the same test as getDestroySpeed, so switching to a costlier mode with a low charge can
     * also stop drops.
     */
    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        Mode mode = getMode(stack);
        return hasEnergy(stack, mode.getEnergyCost())
                && (state.is(BlockTags.MINEABLE_WITH_PICKAXE) || state.is(BlockTags.MINEABLE_WITH_SHOVEL));
    }

    /**
     * The mined block's cost is charged only on the server; the client returns at once.
     */
    @Override
    public boolean mineBlock(ItemStack stack, Level world, BlockState state, BlockPos pos, LivingEntity entity) {
        if (world.isClientSide) return true;
        Mode mode = getMode(stack);
        useEnergy(stack, mode.getEnergyCost(), entity);

        if (mode == Mode.BIG_HOLES && entity instanceof Player player) {
            // orderedByNearest(player)[0] is the direction the player looks most along. Only its
            // axis is used below, so taking the opposite does not change the plane: looking up or
            // down gives a horizontal x–z plane, looking along Z an x–y wall, and looking along X
            // a y–z wall, with the loop's x used as the z offset.
            Direction facing = Direction.orderedByNearest(player)[0].getOpposite();
            // Break the 3x3 plane perpendicular to the facing axis around the mined block
            for (int x = -1; x <= 1; x++) {
                for (int y = -1; y <= 1; y++) {
                    // The centre is the block already broken by the normal mining path, which
                    // leaves eight neighbours.
                    if (x == 0 && y == 0) continue;
                    BlockPos adjacent;
                    if (facing.getAxis() == Direction.Axis.Y) adjacent = pos.offset(x, 0, y);
                    else if (facing.getAxis() == Direction.Axis.Z) adjacent = pos.offset(x, y, 0);
                    else adjacent = pos.offset(0, y, x);

                    // Neighbours that are neither pickaxe nor shovel blocks, air included, are
                    // left and cost nothing. Each broken neighbour drops items and costs the full
                    // mode cost, so a swing that breaks all eight charges 9 × 300 = 2700. Energy
                    // is checked before each neighbour, so a low battery stops partway through, in
                    // loop order.
                    BlockState adjState = world.getBlockState(adjacent);
                    if ((adjState.is(BlockTags.MINEABLE_WITH_PICKAXE) || adjState.is(BlockTags.MINEABLE_WITH_SHOVEL))
                            && hasEnergy(stack, mode.getEnergyCost())) {
                        world.destroyBlock(adjacent, true, player);
                        useEnergy(stack, mode.getEnergyCost(), player);
                    }
                }
            }
        }
        return true;
    }

    @Override
    public InteractionResult onBlockStartBreak(Player player, Level world, InteractionHand hand,
                                                BlockPos pos, Direction side) {
        return InteractionResult.PASS;
    }

    @Override
    public boolean beforeBlockBreak(Level world, Player player, BlockPos pos,
                                     BlockState state, @Nullable BlockEntity te) {
        return true;
    }

    @Override
    public void afterBlockBreak(Level world, Player player, BlockPos pos,
                                 BlockState state, @Nullable BlockEntity te) {}

    // ========== Mode switching ==========

    @Override
    @NotNull
    public InteractionResult useOn(UseOnContext context) {
        // With the mode-switch key held, right-clicking a block cycles the mode and consumes the
        // interaction; the null check covers contexts without a player.
        Player player = context.getPlayer();
        if (player != null && IC2.keyboard.isModeSwitchKeyDown(player)) {
            cycleMode(context.getLevel(), player, context.getItemInHand());
            return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
        }
        return super.useOn(context);
    }

    /**
     * Same mode switch when used in the air, returning the changed stack.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (IC2.keyboard.isModeSwitchKeyDown(player)) {
            cycleMode(world, player, stack);
            return InteractionResultHolder.sidedSuccess(stack, world.isClientSide);
        }
        return super.use(world, player, hand);
    }

    // ========== Tooltip ==========

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context,
                                 List<Component> tooltip, TooltipFlag flag) {
        // Appends the mode and a key hint built from the bound mode-switch and use keys, read from
        // client options.
        super.appendHoverText(stack, context, tooltip, flag);
        Mode mode = getMode(stack);
        tooltip.add(Component.translatable("gravisuite.message.mode",
                Component.translatable("gravisuite.mode." + mode.getId())));
        Component modeKey = KeyboardClient.modeSwitchKey.getKey().getDisplayName();
        Component useKey = Minecraft.getInstance().options.keyUse.getKey().getDisplayName();
        tooltip.add(Component.translatable("item.ic2.tooltip.mode.switch", modeKey, useKey));
    }
}
