/*
 * A global loot modifier that hands each rolled table's id, its generated loot list and the
 * context's random source to IndustrialJS. It has no settings of its own: the codec always builds
 * an instance with no conditions. register puts that codec in NeoForge's registry of loot modifier
 * serializers under ic2:structure_loot.
 */
package ic2.industrialjs;

import ic2.core.IC2;

import com.mojang.serialization.MapCodec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * The global loot modifier ic2:structure_loot: adds the IndustrialJS structure_loot entries whose
 * table pattern matches the table rolled.
 */
public class StructureLootModifier extends LootModifier {
    /**
     * MapCodec.unit reads no fields, so every decoded instance carries an empty condition array.
     */
    public static final MapCodec<StructureLootModifier> CODEC = MapCodec.unit(() -> new StructureLootModifier(new LootItemCondition[0]));

    public StructureLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    public static void register(RegisterEvent event) {
        event.register(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, ResourceLocation.fromNamespaceAndPath(IC2.MODID, "structure_loot"), () -> CODEC);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // The same list object is returned afterwards, so anything IndustrialJS adds must go into
        // this list directly.
        IndustrialJS.applyStructureLoot(context.getQueriedLootTableId(), generatedLoot, context.getRandom());
        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
