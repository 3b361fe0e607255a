/*
 * Implements an electric tool whose behaviour on block use, mining and breaking depends on a mode
 * stored in the stack's custom data, with wrench as the default. Each handler reads the mode with
 * getMode and checks that the stack holds at least that mode's cost. It then acts, and charges the
 * cost through useEnergy only after the action succeeds, so a failed action costs nothing. Holding
 * IC2's mode-switch key while using the item sends both useOn and use into cycleMode instead of
 * any mode action, and onItemUseFirst passes in that case so the switch reaches useOn. World
 * edits, energy drain, messages and sounds happen on the server side, while the client only
 * returns the matching interaction result.
 */
package ic2.gravisuite.items;

import ic2.api.item.AddonElectricTool;
import ic2.api.item.BlockBreakableItem;
import ic2.api.tile.IWrenchAble;
import ic2.core.IC2;
import ic2.core.item.PriorityUsableItem;
import ic2.core.item.tool.ItemToolWrench;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.Nullable;

/**
 * Graviton Tool — a multi-mode electric tool.
 *
 * <p>Modes:
 * <ul>
 *   <li><b>WRENCH</b> — Uses IC2's {@link ItemToolWrench} logic. Tries IWrenchAble
 *       blocks first, then IC2's general wrench handling.</li>
 *   <li><b>TREETAP</b> — Extracts rubber from rubber logs using
 *       {@link ic2.core.item.tool.ItemTreetap#attemptExtract}.</li>
 *   <li><b>HOE</b> — Tills grass, dirt, dirt path and rooted dirt into farmland.</li>
 *   <li><b>SCREWDRIVER</b> — Rotates blocks with a horizontal facing, a facing,
 *       or any other block that supports rotation.</li>
 * </ul>
 *
 * <p><b>Mode switching</b>: use the item while IC2's mode-switch key is held.
 */
public class GraviToolItem extends AddonElectricTool implements PriorityUsableItem, BlockBreakableItem {

    /**
     * Declaration order matters because the ordinal is what gets saved on the stack and it sets
     * the cycle order, so reordering or inserting constants changes which mode existing stacks are
     * in.
     */
    public enum Mode {
        HOE("hoe", 50.0),
        TREETAP("treetap", 50.0),
        WRENCH("wrench", 100.0),
        SCREWDRIVER("screwdriver", 50.0);

        /**
         * Builds the translation keys gravisuite.mode.<id> used in the chat message and the
         * tooltip.
         */
        private final String id;
        /**
         * Charge required and drained per successful action in this mode; with the 300,000
         * capacity a full tool gives 3,000 wrench actions or 6,000 actions in any other mode.
         */
        private final double cost;

        Mode(String id, double cost) {
            this.id = id;
            this.cost = cost;
        }

        public String getId() { return id; }

        public double getCost() { return cost; }

        /**
         * Wraps after the last constant: SCREWDRIVER has ordinal 3, (3 + 1) % 4 = 0, so it cycles
         * back to HOE.
         */
        public Mode next() {
            Mode[] modes = values();
            return modes[(this.ordinal() + 1) % modes.length];
        }
    }

    /**
     * Capacity, transfer rate and tier, passed to the electric tool base class by the constructor.
     */
    public static final double MAX_CHARGE = 300_000;
    public static final double TRANSFER_LIMIT = 5_000;
    public static final int TIER = 2;

    public GraviToolItem() {
        super(new Item.Properties()
                .stacksTo(1)
                .rarity(Rarity.RARE),
                MAX_CHARGE, TRANSFER_LIMIT, TIER, 100.0);
    }

    // --- Mode handling (Data Components API) ---

    /**
     * Reads the active mode from the item's custom data component.
     */
    public static Mode getMode(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        // Missing data, a missing key or an index outside 0..3 (for example 7) all fall through to
        // WRENCH, so a fresh or out-of-range stack behaves as a wrench.
        if (data != null && data.copyTag().contains("ToolMode")) {
            int idx = data.copyTag().getInt("ToolMode");
            Mode[] modes = Mode.values();
            if (idx >= 0 && idx < modes.length) {
                return modes[idx];
            }
        }
        return Mode.WRENCH;
    }

    /**
     * Sets the active mode on the item's custom data component.
     */
    public static void setMode(ItemStack stack, Mode mode) {
        // Stores the ordinal rather than the id and leaves any other keys in the custom data as
        // they are.
        CustomData.update(DataComponents.CUSTOM_DATA, stack,
                tag -> tag.putInt("ToolMode", mode.ordinal()));
    }

    public static void cycleMode(Level level, Player player, ItemStack stack) {
        Mode current = getMode(stack);
        Mode next = current.next();
        // The mode is written on both sides so the client's copy of the stack changes at once;
        // only the feedback below is server-only.
        setMode(stack, next);
        if (!level.isClientSide) {
            Component modeName = Component.translatable("gravisuite.mode." + next.getId());
            player.displayClientMessage(
                    Component.translatable("gravisuite.message.mode", modeName), false);
            // With null as the excluded player, the click is played for everyone near the player,
            // the player included.
            level.playSound(null, player.blockPosition(), SoundEvents.UI_BUTTON_CLICK.value(),
                    SoundSource.PLAYERS, 0.6F, 1.2F);
        }
    }

    // --- Tool behavior ---

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        // Wrench targets count as correct for drops only in wrench mode with at least 100 charge;
        // in any other mode or without charge the base tool decides.
        if (getMode(stack) == Mode.WRENCH && hasEnergy(stack, Mode.WRENCH.getCost())) {
            return ItemToolWrench.isWrenchTarget(state);
        }
        return super.isCorrectToolForDrops(stack, state);
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        if (getMode(stack) == Mode.WRENCH && hasEnergy(stack, Mode.WRENCH.getCost())) {
            if (ItemToolWrench.isWrenchTarget(state)) {
                // Uses the same mode and charge condition as isCorrectToolForDrops; any other
                // block falls back to the base speed.
                return 6.0F; // Wrench speed
            }
        }
        return super.getDestroySpeed(stack, state);
    }

    /**
     * Handles wrench interactions using the wrench tool directly.
     */
    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        // Runs before the clicked block's own interaction, so in wrench mode a facing change can
        // take effect before the block reacts to the click.
        if (getMode(stack) == Mode.WRENCH) {
            Player player = context.getPlayer();
            if (player == null) {
                return InteractionResult.PASS;
            }

            // While holding the mode-switch key, let this fall through to useOn()
            if (IC2.keyboard.isModeSwitchKeyDown(player)) {
                return InteractionResult.PASS;
            }

            if (hasEnergy(stack, Mode.WRENCH.getCost())) {
                InteractionResult result = ItemToolWrench.trySetFacingFromHit(context, player);
                // Energy is drawn only when the facing change consumed the action; otherwise PASS
                // lets the normal block use and useOn proceed.
                if (result.consumesAction()) {
                    useEnergy(stack, Mode.WRENCH.getCost(), player);
                    return result;
                }
            }
        }
        return InteractionResult.PASS;
    }

    /**
     * Handles mode switching and the block interaction of each mode.
     */
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        ItemStack stack = context.getItemInHand();
        Mode mode = getMode(stack);

        // Mode-switch key held: cycle to the next mode
        if (player != null && IC2.keyboard.isModeSwitchKeyDown(player)) {
            // Mode switching comes before the energy check, so an empty tool can still change
            // mode.
            cycleMode(level, player, stack);
            return InteractionResult.sidedSuccess(level.isClientSide);
        }

        // Every mode action needs at least that mode's cost in charge; otherwise the use fails
        // with a server-side message, even when the block would not have been affected.
        if (!hasEnergy(stack, mode.getCost())) {
            if (player != null && !level.isClientSide) {
                player.displayClientMessage(Component.translatable("gravisuite.message.no_energy"), false);
            }
            return InteractionResult.FAIL;
        }

        if (mode == Mode.WRENCH && player != null) {
            // Step 1: If block implements IWrenchAble, use it directly
            BlockState state = level.getBlockState(pos);
            // IWrenchAble blocks are tried first: sneaking removes them, otherwise the hit face
            // sets their facing.
            if (state.getBlock() instanceof IWrenchAble) {
                if (player.isShiftKeyDown()) {
                    if (!level.isClientSide) {
                        // Removal runs only on the server and drains energy only if it succeeded,
                        // but success is returned on both sides either way, so the click is
                        // consumed.
                        if (ItemToolWrench.tryRemoveWithWrench(level, player, pos, state)) {
                            useEnergy(stack, mode.getCost(), player);
                        }
                    }
                    return InteractionResult.sidedSuccess(level.isClientSide);
                } else {
                    // If the facing did not change, control falls through to the general wrench
                    // handling below.
                    InteractionResult result = ItemToolWrench.trySetFacingFromHit(context, player);
                    if (result.consumesAction()) {
                        useEnergy(stack, mode.getCost(), player);
                        return InteractionResult.sidedSuccess(level.isClientSide);
                    }
                }
            }

            // Step 2: Use IC2's default wrench logic for any remaining blocks
            int wrenchResult = ItemToolWrench.onWrenchUse(player, context, player.isShiftKeyDown());
            // A negative result is treated as not handled and leads to the base useOn at the end.
            if (wrenchResult >= 0) {
                useEnergy(stack, mode.getCost(), player);
                return InteractionResult.sidedSuccess(level.isClientSide);
            }
        } else if (mode == Mode.TREETAP) {
            BlockState state = level.getBlockState(pos);
            // Only IC2 rubber logs are tapped, and energy is drawn only when attemptExtract
            // reports success.
            if (state.getBlock() == ic2.core.ref.Ic2Blocks.RUBBER_LOG) {
                if (ic2.core.item.tool.ItemTreetap.attemptExtract(player, level, pos,
                        context.getClickedFace(), state, null, true)) {
                    useEnergy(stack, mode.getCost(), player);
                    return InteractionResult.sidedSuccess(level.isClientSide);
                }
            }
        } else if (mode == Mode.SCREWDRIVER) {
            BlockState state = level.getBlockState(pos);
            if (state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
                Direction facing = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
                // Sneaking turns one step counter-clockwise, otherwise clockwise; for example
                // NORTH becomes EAST, or WEST when sneaking.
                Direction nextFacing = player != null && player.isShiftKeyDown()
                        ? facing.getCounterClockWise()
                        : facing.getClockWise();
                BlockState newState = state.setValue(BlockStateProperties.HORIZONTAL_FACING, nextFacing);
                if (!level.isClientSide) {
                    level.setBlock(pos, newState, 11);
                    level.playSound(null, pos, SoundEvents.DISPENSER_DISPENSE,
                            SoundSource.BLOCKS, 0.7F, 1.5F);
                    useEnergy(stack, mode.getCost(), player);
                }
                return InteractionResult.sidedSuccess(level.isClientSide);
            } else if (state.hasProperty(BlockStateProperties.FACING)) {
                Direction facing = state.getValue(BlockStateProperties.FACING);
                // Steps to the next Direction constant and wraps from the last one back to the
                // first, so repeated use walks through all six directions, up and down included.
                Direction nextFacing = Direction.values()[(facing.ordinal() + 1) % Direction.values().length];
                BlockState newState = state.setValue(BlockStateProperties.FACING, nextFacing);
                if (!level.isClientSide) {
                    level.setBlock(pos, newState, 11);
                    level.playSound(null, pos, SoundEvents.DISPENSER_DISPENSE,
                            SoundSource.BLOCKS, 0.7F, 1.5F);
                    useEnergy(stack, mode.getCost(), player);
                }
                return InteractionResult.sidedSuccess(level.isClientSide);
            } else {
                // Blocks with neither facing property are asked to rotate themselves by 90
                // degrees; an unchanged state means the block does not rotate, and the code falls
                // through without cost.
                BlockState rotated = state.rotate(level, pos, Rotation.CLOCKWISE_90);
                if (rotated != state) {
                    if (!level.isClientSide) {
                        level.setBlock(pos, rotated, 11);
                        level.playSound(null, pos, SoundEvents.DISPENSER_DISPENSE,
                                SoundSource.BLOCKS, 0.7F, 1.5F);
                        useEnergy(stack, mode.getCost(), player);
                    }
                    return InteractionResult.sidedSuccess(level.isClientSide);
                }
            }
        } else if (mode == Mode.HOE) {
            BlockState state = level.getBlockState(pos);
            // Each of the four listed blocks becomes default farmland; the block change, sound and
            // energy drain happen only on the server.
            if (state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.DIRT_PATH)
                    || state.is(Blocks.DIRT) || state.is(Blocks.ROOTED_DIRT)) {
                if (!level.isClientSide) {
                    level.setBlock(pos, Blocks.FARMLAND.defaultBlockState(), 11);
                    level.playSound(null, pos, SoundEvents.HOE_TILL,
                            SoundSource.BLOCKS, 1.0F, 1.0F);
                    useEnergy(stack, mode.getCost(), player);
                }
                return InteractionResult.sidedSuccess(level.isClientSide);
            }
        }

        // Reached when no mode action applied, for example a screwdriver on a block that cannot
        // rotate or a treetap on a block that is not a rubber log.
        return super.useOn(context);
    }

    @Override
    public boolean beforeBlockBreak(Level world, Player player, BlockPos pos,
                                    BlockState state, @Nullable BlockEntity be) {
        // Both the mode and the charge are read from the main-hand stack.
        if (getMode(player.getMainHandItem()) == Mode.WRENCH && state.getBlock() instanceof IWrenchAble) {
            ItemStack stack = player.getMainHandItem();
            if (hasEnergy(stack, Mode.WRENCH.getCost())) {
                if (ItemToolWrench.tryRemoveWithWrench(world, player, pos, state)) {
                    useEnergy(stack, Mode.WRENCH.getCost(), player);
                }
            }
            // This holds even without enough charge; in that case the block stays in place and
            // nothing is drained.
            return false; // Wrenchable blocks are never broken normally
        }
        return true; // Break normally
    }

    @Override
    public void afterBlockBreak(Level world, Player player, BlockPos pos,
                                BlockState state, @Nullable BlockEntity be) {
    }

    @Override
    public InteractionResult onBlockStartBreak(Player player, Level world, InteractionHand hand,
                                               BlockPos pos, Direction direction) {
        return InteractionResult.PASS;
    }

    // --- Mode cycling and tooltip ---

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Mode-switch key held: cycle to the next mode
        if (IC2.keyboard.isModeSwitchKeyDown(player)) {
            cycleMode(level, player, stack);
            // Performs the same switch as useOn for clicks that hit no block.
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        return super.use(level, player, hand);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        // Lists the current mode, then a hint built from the player's bound mode-switch and use
        // keys.
        Mode mode = getMode(stack);
        Component modeName = Component.translatable("gravisuite.mode." + mode.getId());
        tooltip.add(Component.translatable("gravisuite.message.mode", modeName));
        // Mode switch hint — uses IC2's own key bindings from KeyboardClient
        Component switchKey = ic2.core.util.KeyboardClient.modeSwitchKey.getKey().getDisplayName();
        // Reads the client's key settings, so this tooltip code depends on the client game
        // instance.
        Component useKey = net.minecraft.client.Minecraft.getInstance().options.keyUse.getKey().getDisplayName();
        tooltip.add(Component.translatable("item.ic2.tooltip.mode.switch", switchKey, useKey));
    }
}
