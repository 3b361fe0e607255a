// Stand-in for Minecraft's LootContext: the table being rolled and the roll's random.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final ResourceLocation queriedLootTableId;
    private final RandomSource random;

    LootContext(ResourceLocation queriedLootTableId, RandomSource random) {
        this.queriedLootTableId = queriedLootTableId;
        this.random = random;
    }

    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }

    public RandomSource getRandom() { return random; }
}
