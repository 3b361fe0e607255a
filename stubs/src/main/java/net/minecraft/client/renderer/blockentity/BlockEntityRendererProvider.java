// Stand-in for Minecraft's BlockEntityRendererProvider: makes a block entity type's renderer.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /**
     * Holds only the item renderer, unlike Minecraft's Context, which also has dispatchers and
     * font.
     */
    class Context {
        private final ItemRenderer itemRenderer;

        public Context(ItemRenderer itemRenderer) {
            this.itemRenderer = itemRenderer;
        }

        public ItemRenderer getItemRenderer() { return itemRenderer; }
    }
}
