/*
 * Block-entity renderer of the molecular transformer. While the block entity reports that it is
 * working, it draws the stack in slot 0 as a ground item, centred on the block and a quarter block
 * above its top face, using the block's packed light.
 */
package ic2.advsolar.client.render;

import com.mojang.blaze3d.vertex.PoseStack;

import ic2.advsolar.blocks.entity.MolecularTransformerBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.item.ItemDisplayContext;

/** Draws the input item floating above the block while the transformer works. */
public class MolecularTransformerRenderer implements BlockEntityRenderer<MolecularTransformerBlockEntity> {
    private final ItemRenderer itemRenderer;

    public MolecularTransformerRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.getItemRenderer();
    }

    @Override
    public void render(MolecularTransformerBlockEntity blockEntity, float partialTick, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Nothing is drawn while the machine is idle, even if an item sits in the input slot.
        if (!blockEntity.isWorking()) return;
        // The push and pop keep this translation from affecting later renders.
        poseStack.pushPose();
        poseStack.translate(0.5, 1.25, 0.5);
        itemRenderer.renderStatic(blockEntity.getItem(0), ItemDisplayContext.GROUND, packedLight, packedOverlay,
                poseStack, bufferSource, blockEntity.getLevel(), 0);
        poseStack.popPose();
    }
}
