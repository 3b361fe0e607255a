// Stand-in for Minecraft's ItemTags: only what this project uses.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    private ItemTags() {}

    public static TagKey<Item> create(ResourceLocation location) { return TagKey.create(Registries.ITEM, location); }
}
