/*
 * Exercises the shared ElectricItem.manager on demo items. It covers charging and discharging
 * under tier and transfer limits, capacity, the simulate flag, charge that survives a copy and a
 * save and load, and use drawing from a worn pack. The charge arguments are stack, amount, tier,
 * whether to ignore the transfer limit and whether to only simulate; discharge takes one more
 * flag. Each test makes fresh stacks, so charge never carries over between tests.
 */
package ic2.core.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.api.item.ElectricItem;
import ic2.api.registry.DemoAddon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class ElectricItemManagerTest {
    @Test
    void batteryChargesWithinTierAndTransferLimitAndKeepsItsCharge() {
        Launcher launcher = Launcher.get();
        ElectricItemManager manager = ElectricItem.manager;
        ItemStack battery = new ItemStack(DemoAddon.BATTERY.get());

        // With the transfer limit kept, only 100 of the 500 go in.
        assertEquals(100, manager.charge(battery, 500, 1, false, false));
        // Ignoring the limit lets all 500 in, bringing the battery to 600.
        assertEquals(500, manager.charge(battery, 500, 1, true, false));
        // At tier 0 nothing is accepted, even with the limit ignored.
        assertEquals(0, manager.charge(battery, 500, 0, true, false));
        // Simulated: it reports 500 but the charge stays at 600.
        assertEquals(500, manager.charge(battery, 500, 1, true, true));
        assertEquals(600, manager.getCharge(battery));
        // A copy and a stack saved and parsed back both read the same 600.
        assertEquals(600, manager.getCharge(battery.copy()));
        assertEquals(600, manager.getCharge(ItemStack.parseOptional(battery.save())));

        // use takes 50, leaving 550, so 551 can no longer be used.
        assertTrue(manager.use(battery, 50, new ServerPlayer(launcher.level)));
        assertEquals(550, manager.getCharge(battery));
        assertFalse(manager.canUse(battery, 551));
        // A plain item is not electric and takes nothing.
        assertEquals(0, manager.charge(new ItemStack(Items.DRIED_KELP), 100, 4, true, false));
    }

    @Test
    void capacityAndDischargeRules() {
        Launcher.get();
        ElectricItemManager manager = ElectricItem.manager;
        ItemStack battery = new ItemStack(DemoAddon.BATTERY.get());
        // With the limit ignored the battery stops at its 10000 capacity, and once full it takes 0
        // more.
        assertEquals(10000, manager.charge(battery, 20000, 1, true, false));
        assertEquals(0, manager.charge(battery, 1, 1, true, false));
        // Discharge also keeps the 100 transfer limit unless told to ignore it.
        assertEquals(100, manager.discharge(battery, 500, 1, false, false, false));
        assertEquals(0, manager.discharge(battery, 500, 0, true, false, false));
        ItemStack tool = new ItemStack(DemoAddon.TOOL.get());
        manager.charge(tool, 100, 1, true, false);
        // With the fifth flag set the tool gives 0, while the same call without it gives 100.
        assertEquals(0, manager.discharge(tool, 100, 1, true, true, false));
        assertEquals(100, manager.discharge(tool, 100, 1, true, false, false));
    }

    @Test
    void aWornEnergyPackTopsUpTheItemInUse() {
        ServerPlayer player = new ServerPlayer(Launcher.get().level);
        ItemStack pack = new ItemStack(DemoAddon.PACK.get());
        // The pack is charged to 1000 at tier 2 and worn in the chest slot.
        ElectricItem.manager.charge(pack, 1000, 2, true, false);
        player.setItemSlot(EquipmentSlot.CHEST, pack);
        ItemStack tool = new ItemStack(DemoAddon.TOOL.get());

        // The tool holds nothing, so all 300 come from the pack: 1000 - 300 = 700, and the tool is
        // left at 0.
        assertTrue(ElectricItem.manager.use(tool, 300, player));
        assertEquals(700, ElectricItem.manager.getCharge(pack));
        assertEquals(0, ElectricItem.manager.getCharge(tool));
        // 800 is more than the 700 left, so use fails and the pack and tool together still hold
        // 700.
        assertFalse(ElectricItem.manager.use(tool, 800, player));
        assertEquals(700, ElectricItem.manager.getCharge(pack) + ElectricItem.manager.getCharge(tool));
    }

    @Test
    void toolAndWeaponPayForTheirWork() {
        Launcher launcher = Launcher.get();
        ServerPlayer player = new ServerPlayer(launcher.level);
        LivingEntity mob = new LivingEntity(launcher.level) {
        };
        ItemStack tool = new ItemStack(DemoAddon.TOOL.get());
        // 60 stored; one useEnergy takes 40 and leaves 20, which is too little for a second.
        ElectricItem.manager.charge(tool, 60, 1, false, false);
        assertTrue(DemoAddon.TOOL.get().hasEnergy(tool));
        assertTrue(DemoAddon.TOOL.get().useEnergy(tool, player));
        assertFalse(DemoAddon.TOOL.get().useEnergy(tool, player));
        assertEquals(20, DemoAddon.TOOL.get().getCharge(tool));

        ItemStack weapon = new ItemStack(DemoAddon.WEAPON.get());
        ElectricItem.manager.charge(weapon, 100, 1, false, false);
        assertTrue(DemoAddon.WEAPON.get().tryConsumeAttackEnergy(weapon, player));
        // After the attack check and one hit 70 is left. A second hit with attacker and target
        // swapped takes another 30, down to 40.
        assertTrue(DemoAddon.WEAPON.get().hurtEnemy(weapon, mob, player));
        assertEquals(70, ElectricItem.manager.getCharge(weapon));
        assertTrue(DemoAddon.WEAPON.get().hurtEnemy(weapon, player, mob));
        assertEquals(40, ElectricItem.manager.getCharge(weapon));
    }
}
