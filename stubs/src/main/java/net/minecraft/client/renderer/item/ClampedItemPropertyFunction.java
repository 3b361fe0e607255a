// Stand-in for Minecraft's ClampedItemPropertyFunction: a model property of a stack, kept within 0 to 1.
package net.minecraft.client.renderer.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public interface ClampedItemPropertyFunction {
    float unclampedCall(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed);

    default float call(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
        return Math.clamp(unclampedCall(stack, level, entity, seed), 0.0F, 1.0F);
    }
}
