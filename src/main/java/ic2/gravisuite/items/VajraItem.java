package ic2.gravisuite.items;

import ic2.api.item.AddonElectricTool;
import ic2.api.item.BlockBreakableItem;
import ic2.core.IC2;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Vajra — a powerful electric tool that:
 * - Breaks any breakable block at speed 60.0 while charged
 * - Deals 25 damage per hit
 * - Can be toggled between Silk-Touch and normal mode via IC2's mode-switch key
 */
public class VajraItem extends AddonElectricTool implements BlockBreakableItem {

    /**
     * At 3,333 per block a full charge mines about 900 blocks.
     */
    public static final double MAX_CHARGE = 3_000_000;
    public static final double TRANSFER_LIMIT = 30_000;
    public static final int TIER = 3;

    // Energy cost per block mined
    public static final double ENERGY_PER_BLOCK = 3_333;
    // Energy cost per hit on enemy
    public static final double ENERGY_PER_HIT = 5_000;

    // Mining speed while charged
    public static final float INSTANT_MINE_SPEED = 60.0F;

    public VajraItem() {
        super(new Item.Properties()
                        .stacksTo(1)
                        .rarity(Rarity.EPIC),
                MAX_CHARGE, TRANSFER_LIMIT, TIER, ENERGY_PER_BLOCK);
    }

    // --- NBT helpers (toggle-state persistence stored as CustomData) ---

    /** Checks if Silk Touch mode is active (stored in item's CustomData). */
    public static boolean isSilkTouch(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        // A missing component or key reads as false, so new tools start in normal mode.
        return data != null && data.copyTag().getBoolean("SilkTouch");
    }

    /**
     * Enables/disables Silk Touch mode flag on the item, plus the vanilla
     * silk_touch enchantment component for drop handling.
     */
    public static void setSilkTouch(ItemStack stack, Level level, boolean silk) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack,
                tag -> tag.putBoolean("SilkTouch", silk));

        // Also update the actual enchantment component so the vanilla block-break
        // loot-table selector sees "silk_touch" on the hand item.
        if (!level.isClientSide) {
            HolderLookup.RegistryLookup<Enchantment> enchRegistry =
                    level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
            Holder<Enchantment> silkTouchHolder = enchRegistry.getOrThrow(Enchantments.SILK_TOUCH);

            EnchantmentHelper.updateEnchantments(stack, mutable -> {
                if (silk) {
                    mutable.set(silkTouchHolder, 1);
                } else {
                    // Setting level 0 removes the enchantment entry rather than storing a zero
                    // level.
                    mutable.set(silkTouchHolder, 0);
                }
            });
        }
    }

    /**
     * Toggles Silk Touch mode and sends a status message.
     */
    public static boolean toggleSilkTouch(Level level, Player player, ItemStack stack) {
        // Returns the new state after flipping it. The message and sound are sent only from the
        // server side.
        boolean newState = !isSilkTouch(stack);
        setSilkTouch(stack, level, newState);

        if (!level.isClientSide) {
            Component status = newState
                    ? Component.translatable("gravisuite.message.enabled")
                    : Component.translatable("gravisuite.message.disabled");
            player.displayClientMessage(
                    Component.translatable("gravisuite.message.silk_touch", status),
                    false);
            level.playSound(null, player.blockPosition(),
                    SoundEvents.UI_BUTTON_CLICK.value(), SoundSource.PLAYERS,
                    0.6F, newState ? 1.4F : 0.9F);
        }
        return newState;
    }

    // --- Tool behavior ---

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        super.inventoryTick(stack, level, entity, slot, selected);

        // Syncing happens only for players and only on the server. A stack held by any other
        // entity keeps whatever enchantment it has.
        if (level.isClientSide || !(entity instanceof Player player)) {
            return;
        }

        // Keep the silk_touch enchantment component in sync with the isSilkTouch NBT flag.
        boolean requestedSilk = isSilkTouch(stack);
        HolderLookup.RegistryLookup<Enchantment> enchRegistry =
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder<Enchantment> silkTouchHolder = enchRegistry.getOrThrow(Enchantments.SILK_TOUCH);

        // Check current enchantment state
        int currentLevel = EnchantmentHelper.getItemEnchantmentLevel(silkTouchHolder, stack);

        // The component is written only when it disagrees with the flag, so the stack is not
        // changed every tick.
        if (requestedSilk && currentLevel == 0) {
            EnchantmentHelper.updateEnchantments(stack, m -> m.set(silkTouchHolder, 1));
        } else if (!requestedSilk && currentLevel > 0) {
            EnchantmentHelper.updateEnchantments(stack, m -> m.set(silkTouchHolder, 0));
        }
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        if (hasEnergy(stack, ENERGY_PER_BLOCK)) {
            return INSTANT_MINE_SPEED;
        }
        // When too empty for one block, the tool mines at bare-hand speed.
        return 1.0F;
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        // Without enough charge for one block, nothing counts as correct-tool drops.
        if (!hasEnergy(stack, ENERGY_PER_BLOCK)) {
            return false;
        }
        // Any breakable block (not bedrock etc.) is correct for the tool
        return state.getDestroySpeed(null, null) >= 0.0F;
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity entity) {
        // Blocks with zero hardness break for free. Energy is drawn only on the server.
        if (!level.isClientSide && state.getDestroySpeed(level, pos) != 0.0F) {
            useEnergy(stack, ENERGY_PER_BLOCK, entity);
        }
        return true;
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The 25 damage is applied on top of the normal attack, and only if the 5,000 could be
        // drawn and a player attacked. Other attackers still spend energy but deal no extra
        // damage.
        if (useEnergy(stack, ENERGY_PER_HIT, attacker)) {
            // Extra damage only when a player attacks
            if (attacker instanceof Player player) {
                target.hurt(attacker.damageSources().playerAttack(player), 25.0F);
            }
        }
        return true;
    }

    // --- Mode switch using IC2's mode-switch key system ---

    /**
     * Toggles Silk Touch when the item is used on a block while the mode-switch key is held.
     */
    @Override
    @NotNull
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        // This check comes before the base handling so the key toggle wins over any normal use on
        // a block.
        if (player != null && IC2.keyboard.isModeSwitchKeyDown(player)) {
            toggleSilkTouch(context.getLevel(), player, context.getItemInHand());
            return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
        }
        return super.useOn(context);
    }

    /**
     * Fallback: toggles Silk Touch when used in air while the mode-switch key is held.
     */
    @Override
    public net.minecraft.world.InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (IC2.keyboard.isModeSwitchKeyDown(player)) {
            toggleSilkTouch(level, player, stack);
            return net.minecraft.world.InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        return super.use(level, player, hand);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        boolean silk = isSilkTouch(stack);
        tooltip.add(Component.translatable("gravisuite.message.silk_touch",
                silk ? Component.translatable("gravisuite.message.enabled")
                     : Component.translatable("gravisuite.message.disabled")));
        Component switchKey = ic2.core.util.KeyboardClient.modeSwitchKey.getKey().getDisplayName();
        Component useKey = net.minecraft.client.Minecraft.getInstance().options.keyUse.getKey().getDisplayName();
        tooltip.add(Component.translatable("item.ic2.tooltip.mode.switch", switchKey, useKey));
    }

    // --- BlockBreakableItem overrides ---

    @Override
    public InteractionResult onBlockStartBreak(Player player, Level world, InteractionHand hand,
                                               BlockPos pos, net.minecraft.core.Direction direction) {
        return InteractionResult.PASS;
    }

    @Override
    public boolean beforeBlockBreak(Level world, Player player, BlockPos pos,
                                     BlockState state, @Nullable BlockEntity be) {
        return true;
    }

    @Override
    public void afterBlockBreak(Level world, Player player, BlockPos pos,
                                 BlockState state, @Nullable BlockEntity be) {
    }
}
