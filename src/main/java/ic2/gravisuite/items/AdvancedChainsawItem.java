/*
 * Adds an electric chainsaw with three modes. The selected mode is stored as an ordinal in the
 * stack's custom data, read by getMode and written by setMode. Every mining and shearing path
 * first checks or charges energy through the inherited hasEnergy and useEnergy, then picks its
 * behaviour from the stored mode. Axe blocks are sped up in every mode, shear-type blocks and
 * shearable entities only in shears mode, and tree-feller mode also removes logs stacked above a
 * cut log. Holding the mode-switch key while using the item cycles the mode instead of the normal
 * use action.
 */
package ic2.gravisuite.items;

import ic2.api.item.AddonElectricTool;
import ic2.api.item.BlockBreakableItem;
import ic2.core.IC2;
import ic2.core.util.KeyboardClient;
import ic2.core.util.StackUtil;
import ic2.core.util.Util;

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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.neoforged.neoforge.common.IShearable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdvancedChainsawItem extends AddonElectricTool implements BlockBreakableItem {

    /**
     * ENERGY_PER_BLOCK is both the charge that must be present before any speed-up or drop applies
     * and the amount taken for each block broken or entity sheared.
     */
    public static final double MAX_CHARGE = 3_000_000.0;
    public static final double TRANSFER_LIMIT = 5_000.0;
    public static final int TIER = 2;
    public static final double ENERGY_PER_BLOCK = 100.0;

    /**
     * Each mode carries the suffix of its translation key and the dig speed returned for matching
     * blocks. Constants are saved by ordinal, so reordering or inserting them changes which mode
     * existing stacks load as.
     */
    public enum Mode {
        NORMAL("normal", 30f),
        SHEARS("shears", 20f),
        TREE_FELLER("tree_feller", 25f);

        private final String id;
        private final float speed;

        Mode(String id, float speed) {
            this.id = id;
            this.speed = speed;
        }

        public String getId() { return id; }
        public float getSpeed() { return speed; }

        /**
         * Wraps round by ordinal, e.g. TREE_FELLER (ordinal 2) gives (2 + 1) % 3 = 0, which is
         * NORMAL.
         */
        public Mode next() {
            Mode[] values = Mode.values();
            return values[(this.ordinal() + 1) % values.length];
        }
    }

    public AdvancedChainsawItem() {
        super(new Item.Properties().stacksTo(1).rarity(Rarity.RARE),
              MAX_CHARGE, TRANSFER_LIMIT, TIER, ENERGY_PER_BLOCK);
    }

    // ========== NBT helpers ==========

    public static Mode getMode(ItemStack stack) {
        // A stack with no custom data, no ChainsawMode key, or an index outside the range of Mode
        // constants reads as NORMAL, so a fresh chainsaw starts in normal mode and a bad stored
        // value never throws.
        CustomData customData = stack.get(DataComponents.CUSTOM_DATA);
        if (customData == null || !customData.copyTag().contains("ChainsawMode")) return Mode.NORMAL;
        int idx = customData.copyTag().getInt("ChainsawMode");
        Mode[] values = Mode.values();
        if (idx < 0 || idx >= values.length) return Mode.NORMAL;
        return values[idx];
    }

    public static void setMode(ItemStack stack, Mode mode) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag ->
                tag.putInt("ChainsawMode", mode.ordinal()));
    }

    /**
     * The mode is written on whichever side calls this, but the chat message and click sound come
     * only from the server. The null player passed to playSound excludes no listener, so the user
     * hears it too.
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
        // Speed-up needs at least one block's worth of energy. Axe-mineable blocks get the mode
        // speed in every mode, so a log digs at 30 in NORMAL and 20 in SHEARS. Leaves, wool,
        // cobweb and other shearable blocks get it only in SHEARS mode, and anything else, or an
        // uncharged tool, digs at 1.0.
        if (hasEnergy(stack, ENERGY_PER_BLOCK)) {
            Mode mode = getMode(stack);
            boolean shears = mode == Mode.SHEARS && (Util.canShear(state)
                    || state.is(BlockTags.LEAVES) || state.is(BlockTags.WOOL)
                    || state.is(Blocks.COBWEB));
            if (state.is(BlockTags.MINEABLE_WITH_AXE) || shears) {
                return mode.getSpeed();
            }
        }
        return 1.0f;
    }

    /**
     * Uses the same block and energy test as getDestroySpeed, so drops are granted on the same
     * blocks that dig fast, and an uncharged chainsaw counts as the wrong tool for every block.
     */
    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        Mode mode = getMode(stack);
        return hasEnergy(stack, ENERGY_PER_BLOCK)
                && (state.is(BlockTags.MINEABLE_WITH_AXE)
                    || (mode == Mode.SHEARS && (Util.canShear(state)
                        || state.is(BlockTags.LEAVES) || state.is(BlockTags.WOOL)
                        || state.is(Blocks.COBWEB))));
    }

    /**
     * The client returns without charging, so energy is taken only on the server. In TREE_FELLER
     * mode, when a player cuts a log, the loop climbs straight up and breaks each log with drops,
     * charging per block, for at most 32 further blocks. It stops at the first non-log or when
     * less than one block's energy remains; e.g. cutting the bottom of an 8-log column costs 100
     * plus 7 × 100, 800 in all.
     */
    @Override
    public boolean mineBlock(ItemStack stack, Level world, BlockState state, BlockPos pos, LivingEntity entity) {
        if (world.isClientSide) return true;
        useEnergy(stack, ENERGY_PER_BLOCK, entity);

        Mode mode = getMode(stack);
        if (mode == Mode.TREE_FELLER && state.is(BlockTags.LOGS) && entity instanceof Player player) {
            BlockPos above = pos.above();
            for (int i = 32; i-- > 0;) {
                BlockState aboveState = world.getBlockState(above);
                if (!aboveState.is(BlockTags.LOGS) || !hasEnergy(stack, ENERGY_PER_BLOCK)) break;
                world.destroyBlock(above, true, player);
                useEnergy(stack, ENERGY_PER_BLOCK, player);
                above = above.above();
            }
        }
        return true;
    }

    /**
     * The stack is taken from the main hand whatever the hand argument says. useEnergy comes last
     * in the condition, so energy is charged only once the mode and block already qualify. On
     * success the block drops a single item of its own form (leaves drop a leaves block) and is
     * set to air directly. The shear sound plays on the server only, and every other case returns
     * PASS without changing the world.
     */
    @Override
    public InteractionResult onBlockStartBreak(Player player, Level world, InteractionHand hand,
                                               BlockPos pos, Direction side) {
        BlockState state = world.getBlockState(pos);
        ItemStack stack = player.getMainHandItem();
        Mode mode = getMode(stack);

        boolean shearable = Util.canShear(state)
                || state.is(BlockTags.LEAVES) || state.is(BlockTags.WOOL)
                || state.is(Blocks.COBWEB) || state.is(Blocks.VINE);

        if (mode == Mode.SHEARS && shearable && useEnergy(stack, ENERGY_PER_BLOCK, player)) {
            world.levelEvent(player, 2001, pos, Block.getId(state));
            world.gameEvent(GameEvent.BLOCK_DESTROY, pos, GameEvent.Context.of(player, state));

            StackUtil.dropAsEntity(world, pos, new ItemStack(state.getBlock().asItem()));
            world.setBlock(pos, Blocks.AIR.defaultBlockState(), 11);

            if (!world.isClientSide) {
                world.playSound(null, pos, SoundEvents.SHEEP_SHEAR, SoundSource.PLAYERS, 0.8f, 1.0f);
            }
            return InteractionResult.SUCCESS;
        }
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

    /**
     * In SHEARS mode an IShearable target is checked with isShearable before energy is charged, so
     * a target that cannot be sheared costs nothing. Drops are spawned on the server only,
     * skipping empty stacks. Every other case falls through to the inherited handling.
     */
    @Override
    @NotNull
    public InteractionResult interactLivingEntity(@NotNull ItemStack stack, @NotNull Player user,
            @NotNull LivingEntity target, @NotNull InteractionHand hand) {
        Mode mode = getMode(stack);
        if (mode == Mode.SHEARS && target instanceof IShearable shearable) {
            Level world = target.level();
            BlockPos pos = target.blockPosition();
            if (shearable.isShearable(user, stack, world, pos) && useEnergy(stack, ENERGY_PER_BLOCK, user)) {
                if (!world.isClientSide) {
                    List<ItemStack> drops = shearable.onSheared(user, stack, world, pos);
                    for (ItemStack drop : drops) {
                        if (!drop.isEmpty()) {
                            target.spawnAtLocation(drop);
                        }
                    }
                }
                world.playSound(null, pos, SoundEvents.SHEEP_SHEAR, SoundSource.PLAYERS, 1.0f, 1.0f);
                return InteractionResult.sidedSuccess(world.isClientSide);
            }
        }
        return super.interactLivingEntity(stack, user, target, hand);
    }

    // ========== Mode switching ==========

    @Override
    @NotNull
    public InteractionResult useOn(UseOnContext context) {
        // With the mode-switch key held, right-clicking a block cycles the mode and consumes the
        // interaction in place of the inherited block use. The null check covers use contexts that
        // have no player.
        Player player = context.getPlayer();
        if (player != null && IC2.keyboard.isModeSwitchKeyDown(player)) {
            cycleMode(context.getLevel(), player, context.getItemInHand());
            return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
        }
        return super.useOn(context);
    }

    /**
     * The same switch applies when the item is used in the air, and the returned stack is the one
     * whose mode was just changed.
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
        // Adds the current mode after the inherited lines, then a hint built from the display
        // names of the bound mode-switch and use keys, so it follows rebinding. It reads the
        // client's game options.
        super.appendHoverText(stack, context, tooltip, flag);
        Mode mode = getMode(stack);
        tooltip.add(Component.translatable("gravisuite.message.mode",
                Component.translatable("gravisuite.mode." + mode.getId())));
        Component modeKey = KeyboardClient.modeSwitchKey.getKey().getDisplayName();
        Component useKey = Minecraft.getInstance().options.keyUse.getKey().getDisplayName();
        tooltip.add(Component.translatable("item.ic2.tooltip.mode.switch", modeKey, useKey));
    }
}
