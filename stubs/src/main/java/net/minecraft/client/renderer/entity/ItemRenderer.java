// Stand-in for Minecraft's ItemRenderer: nothing is drawn; it keeps each item it is asked to draw,
// with how and where (the pose's translation).
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class ItemRenderer {
    public record Rendered(ItemStack stack, ItemDisplayContext context, PoseStack.Pose pose) {}

    public final List<Rendered> rendered = new ArrayList<>();

    public void renderStatic(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay, PoseStack poseStack,
                             MultiBufferSource bufferSource, @Nullable Level level, int seed) {
        if (!stack.isEmpty()) rendered.add(new Rendered(stack.copy(), context, poseStack.last()));
    }
}
