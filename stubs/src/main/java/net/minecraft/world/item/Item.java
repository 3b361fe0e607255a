// Stand-in for Minecraft's Item: only what this project uses.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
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

    /** A player uses the item on a block. */
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    /** Adds the item's own lines to its tooltip. */
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    /** Where a tooltip is shown; the stand-in has only the empty context. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;

        public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }

        public Properties stacksTo(int size) { this.maxStackSize = size; return this; }

        public Properties durability(int damage) { this.maxStackSize = 1; return this; }
    }
}
