// Stand-in for Minecraft's Sheep: a white sheep that shears take one wool block from until it regrows.
package net.minecraft.world.entity.animal;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.IShearable;
import org.jetbrains.annotations.Nullable;

public class Sheep extends LivingEntity implements IShearable {
    private boolean sheared;

    public Sheep(Level level) {
        super(level);
    }

    public boolean isSheared() { return sheared; }

    @Override
    public boolean isShearable(@Nullable Player player, ItemStack item, Level level, BlockPos pos) { return !sheared; }

    @Override
    public List<ItemStack> onSheared(@Nullable Player player, ItemStack item, Level level, BlockPos pos) {
        sheared = true;
        // Always one white wool, where Minecraft's sheep give one to three wool of their colour.
        return List.of(new ItemStack(Items.WHITE_WOOL));
    }
}
