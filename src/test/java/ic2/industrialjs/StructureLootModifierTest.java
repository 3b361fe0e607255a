/*
 * Checks that a structure_loot entry in multipliers.json adds its item to the named loot table's
 * rolls and to no other table.
 */
package ic2.industrialjs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class StructureLootModifierTest {
    private static List<ItemStack> roll(String table) {
        // A fresh table with no pools of its own, so anything rolled comes from the configured
        // modifier.
        return new LootTable(ResourceLocation.withDefaultNamespace(table)).getRandomItems(RandomSource.create());
    }

    @Test
    void structureLootEntryJoinsTheRollOfTheMatchingTableOnly() {
        Launcher.get();
        // The entry names the table without its "chests/" folder, yet it still matches
        // chests/abandoned_mineshaft.
        ConfigFiles.secondStart("multipliers.json", """
                {"structure_loot": [{"table": "abandoned_mineshaft", "item": "minecraft:diamond", "min_count": 2, "max_count": 3}]}
                """, () -> {
            List<ItemStack> loot = roll("chests/abandoned_mineshaft");
            assertEquals(1, loot.size());
            // A single diamond stack whose count falls within min_count 2 and max_count 3.
            assertTrue(loot.get(0).is(Items.DIAMOND) && loot.get(0).getCount() >= 2 && loot.get(0).getCount() <= 3);
            assertTrue(roll("chests/desert_pyramid").isEmpty());
        });
    }
}
