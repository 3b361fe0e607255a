/*
 * Checks the jetpack's lift, energy use, ceiling and hover mode with a player standing on a stone
 * block at x 200. Each test adds the player to the level and makes it the client's player, so the
 * client jump key and mode switch key drive the jetpack. Both keys are released and the player
 * removed after each test. rise() puts the player back on the ground, ticks and returns the height
 * gained.
 */
package ic2.core.item.armor.jetpack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.api.item.ElectricItem;
import ic2.api.registry.DemoAddon;
import ic2.core.util.KeyboardClient;
import ic2.industrialjs.ConfigFiles;
import ic2.industrialjs.IndustrialJS;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class JetpackHandlerTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh player and an uncharged
     * jetpack.
     */
    private final Launcher launcher = Launcher.get();
    private final ServerPlayer player = new ServerPlayer(launcher.level);
    private final ItemStack jetpack = new ItemStack(DemoAddon.JETPACK.get());

    @BeforeEach
    void placePlayer() {
        launcher.level.setBlockAndUpdate(new BlockPos(200, 64, 0), Blocks.STONE.defaultBlockState());
        launcher.level.addNewPlayer(player);
        Minecraft.getInstance().player = player;
    }

    @AfterEach
    void removePlayer() {
        Minecraft.getInstance().options.keyJump.setDown(false);
        KeyboardClient.modeSwitchKey.setDown(false);
        launcher.level.players().remove(player);
    }

    @Test
    void chargedJetpackLiftsAPlayerHoldingJumpFromTheChestOrBackSlot() {
        player.setItemSlot(EquipmentSlot.CHEST, jetpack);
        Minecraft.getInstance().options.keyJump.setDown(true);
        // Jump held with no charge gives no lift.
        assertEquals(0, rise(20));
        ElectricItem.manager.charge(jetpack, 10000, 1, true, false);
        Minecraft.getInstance().options.keyJump.setDown(false);
        // Charged but with jump released, it neither lifts nor uses energy.
        assertEquals(0, rise(20));
        assertEquals(10000, ElectricItem.manager.getCharge(jetpack));

        Minecraft.getInstance().options.keyJump.setDown(true);
        assertTrue(rise(20) > 5);
        // Thrust costs 8 per tick, so 20 ticks take 160.
        assertEquals(10000 - 20 * 8, ElectricItem.manager.getCharge(jetpack));

        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        // The same stack in the Curios back slot lifts as it does in the chest slot and takes
        // another 160.
        CuriosApi.getCuriosInventory(player).orElseThrow().getCurios().get("back").getStacks().setStackInSlot(0, jetpack);
        assertTrue(rise(20) > 5);
        assertEquals(10000 - 40 * 8, ElectricItem.manager.getCharge(jetpack));
    }

    @Test
    void lowChargeAndTheCeilingWeakenThrustAndHoverSlowsTheFall() {
        player.setItemSlot(EquipmentSlot.CHEST, jetpack);
        Minecraft.getInstance().options.keyJump.setDown(true);
        ElectricItem.manager.charge(jetpack, 300, 1, true, false);
        // At 300 charge the thrust is too weak to rise half a block in 20 ticks.
        assertTrue(rise(20) < 0.5);

        ElectricItem.manager.charge(jetpack, 10000, 1, true, false);
        player.setPos(200.5, 318, 0.5);
        player.setDeltaMovement(0, 0, 0);
        launcher.tick(20);
        // Fully charged and starting at y 318, the player still sinks because thrust weakens near
        // the ceiling.
        assertTrue(player.getY() < 318);

        // Holding the mode key for one tick switches to hover before jump is released.
        KeyboardClient.modeSwitchKey.setDown(true);
        launcher.tick(1);
        Minecraft.getInstance().options.keyJump.setDown(false);
        launcher.tick(10);
        double y = player.getY();
        launcher.tick(10);
        // Over the second 10 ticks without jump the player falls less than 1.5 blocks.
        assertTrue(y - player.getY() < 1.5);
    }

    @Test
    void thrustAndEnergyMultipliersOfASecondStartRaiseFasterAndDrainLessOrNothing() {
        player.setItemSlot(EquipmentSlot.CHEST, jetpack);
        Minecraft.getInstance().options.keyJump.setDown(true);
        ElectricItem.manager.charge(jetpack, 10000, 1, true, false);
        // Baseline rise in 10 ticks before the multipliers apply.
        double plain = rise(10);
        ConfigFiles.secondStart("multipliers.json", "{\"jetpack_thrust_multiplier\": 2.0, \"jetpack_energy_cost_multiplier\": 0}", () -> {
            double charge = ElectricItem.manager.getCharge(jetpack);
            // Doubled thrust rises further, and a zero cost multiplier leaves the charge
            // unchanged.
            assertTrue(rise(10) > plain);
            assertEquals(charge, ElectricItem.manager.getCharge(jetpack));

            IndustrialJS.setJetpackEnergyCostMultiplier(0.5);
            rise(20);
            // With the cost halved, 20 ticks take 20 * 8 * 0.5 = 80.
            assertEquals(charge - 10 * 8, ElectricItem.manager.getCharge(jetpack));

            IndustrialJS.setJetpackHeightMultiplier(0.5);
            player.setPos(200.5, 170, 0.5);
            player.setDeltaMovement(0, 0, 0);
            launcher.tick(20);
            // Half the height multiplier lowers the ceiling, so at y 170 the player already sinks.
            assertTrue(player.getY() < 170, "above half the ceiling");
        });
    }

    /**
     * Blocks risen from the ground in the given ticks.
     */
    private double rise(int ticks) {
        // Starts one block above the stone, at y 65, with no motion.
        player.setPos(200.5, 65, 0.5);
        player.setDeltaMovement(0, 0, 0);
        launcher.tick(ticks);
        return player.getY() - 65;
    }
}
