// Stand-in for Minecraft's Item: only what this project uses.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.extensions.IItemExtension;

public class Item implements ItemLike, IItemExtension {
    private final int maxStackSize;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    @Override public Item asItem() { return this; }

    public Holder.Reference<Item> builtInRegistryHolder() { return new Holder.Reference<>(Registries.ITEM, this); }

    public int getDefaultMaxStackSize() { return maxStackSize; }

    /** Called each tick for a stack an entity carries or wears. */
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {}

    /** Called when the attacker hits the target with the stack. */
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }

    /** How fast the stack breaks the block; 1 is bare-hand speed. */
    public float getDestroySpeed(ItemStack stack, BlockState state) { return 1.0F; }

    /** Whether a block that needs the correct tool drops when broken with the stack. */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }

    /** Called when the miner broke the block with the stack. */
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miningEntity) { return false; }

    /** Called when a player uses the stack on a block that did not act itself. */
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    /** Called when a player uses the stack without aiming at a block. */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }

    /** Called when a player uses the stack on a living entity. */
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }

    /** Adds the item's own lines to the stack's tooltip. */
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    /**
     * Gives the full namespaced key, unlike Minecraft, which gives only the key's path.
     */
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    /** Where a tooltip is shown; the stand-in has only the empty context. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;

        /**
         * Nothing in this stub reads the rarity, unlike Minecraft, where it sets the item's rarity
         * component.
         */
        public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }

        public Properties stacksTo(int size) { this.maxStackSize = size; return this; }

        /**
         * Only limits the stack size to 1; Minecraft also gives the item a maximum damage, which
         * this stub never stores.
         */
        public Properties durability(int damage) { this.maxStackSize = 1; return this; }
    }
}
