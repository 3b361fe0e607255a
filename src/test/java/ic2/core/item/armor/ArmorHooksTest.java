/*
 * Checks how worn electric armour reduces the damage a player takes and pays for it from its
 * charge. A charged chestplate absorbs a share of each hit while its energy lasts. A second start
 * reading multipliers.json scales that share, its energy cost and the chestplate's capacity. An
 * addon helmet changes damage and counts ticks while worn. Health is reset to 20 before each later
 * hit.
 */
package ic2.core.item.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.api.item.ElectricItem;
import ic2.api.registry.DemoAddon;
import ic2.industrialjs.ConfigFiles;
import ic2.industrialjs.IndustrialJS;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class ArmorHooksTest {
    @Test
    void chargedChestplateAbsorbsItsShareWhileItsChargeLasts() {
        ServerPlayer player = new ServerPlayer(Launcher.get().level);
        ItemStack chestplate = new ItemStack(DemoAddon.CHESTPLATE.get());
        player.setItemSlot(EquipmentSlot.CHEST, chestplate);

        // Uncharged, the chestplate absorbs nothing: 20 - 10 = 10.
        player.hurt(player.damageSources().generic(), 10);
        assertEquals(10, player.getHealth());

        ElectricItem.manager.charge(chestplate, 10000, 2, true, false);
        player.setHealth(20);
        player.hurt(player.damageSources().generic(), 10);
        // It absorbs 5 of the 10 at 100 per point: 10000 - 500 = 9500.
        assertEquals(15, player.getHealth());
        assertEquals(9500, ElectricItem.manager.getCharge(chestplate));

        // This leaves 200, enough for only 2 points, so the player loses 8, ends at 12 and the
        // charge is spent.
        ElectricItem.manager.discharge(chestplate, 9300, 2, true, false, false);
        player.setHealth(20);
        player.hurt(player.damageSources().generic(), 10);
        assertEquals(12, player.getHealth());
        assertEquals(0, ElectricItem.manager.getCharge(chestplate));
    }

    @Test
    void armourMultipliersAndCapacityOfASecondStartReachTheWornChestplate() {
        ConfigFiles.secondStart("multipliers.json", """
                {"armor_absorption_multiplier": 0.5, "armor_energy_cost_multiplier": 2.0,
                 "electric_armor_capacities": {"demo:chestplate": 50000}}
                """, () -> {
            ServerPlayer player = new ServerPlayer(Launcher.get().level);
            ItemStack chestplate = new ItemStack(DemoAddon.CHESTPLATE.get());
            player.setItemSlot(EquipmentSlot.CHEST, chestplate);
            // The capacity override caps the chestplate at 50000, so the rest of the 100000 offer
            // is refused.
            assertEquals(50000, ElectricItem.manager.charge(chestplate, 100000, 2, true, false));

            player.hurt(player.damageSources().generic(), 10);
            // Absorption halves from 5 to 2.5 and the cost doubles to 200 per point, so 500 is
            // spent.
            assertEquals(12.5, player.getHealth());
            assertEquals(50000 - 2.5 * 200, ElectricItem.manager.getCharge(chestplate));

            // A multiplier of 4 would absorb 20 of a 10 hit, but absorption is capped at the
            // damage, so all 10 are absorbed at 200 each.
            IndustrialJS.setArmorAbsorptionMultiplier(4.0);
            player.setHealth(20);
            player.hurt(player.damageSources().generic(), 10);
            assertEquals(20, player.getHealth(), "never more than the damage is absorbed");
            assertEquals(49500 - 10 * 200, ElectricItem.manager.getCharge(chestplate));
        });
    }

    @Test
    void addonArmorEffectChangesTheDamageAndTicksWhileWorn() {
        Launcher launcher = Launcher.get();
        ServerPlayer player = new ServerPlayer(launcher.level);
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(DemoAddon.HELMET.get()));
        player.hurt(player.damageSources().generic(), 10);
        // The demo helmet turns the 10 hit into 9, so health ends at 11.
        assertEquals(11, player.getHealth());

        // Adding the player to the level lets level ticks reach the worn helmet.
        launcher.level.addNewPlayer(player);
        try {
            // ticksWorn is a field on the shared item, so the test measures the change from its
            // current value.
            int ticks = DemoAddon.HELMET.get().ticksWorn;
            launcher.tick(3);
            assertEquals(ticks + 3, DemoAddon.HELMET.get().ticksWorn);
            player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
            launcher.tick(2);
            // With the helmet removed the count stays at ticks + 3.
            assertEquals(ticks + 3, DemoAddon.HELMET.get().ticksWorn);
        } finally {
            // Removed so that later tests on the shared level do not tick this player.
            launcher.level.players().remove(player);
        }
    }
}
