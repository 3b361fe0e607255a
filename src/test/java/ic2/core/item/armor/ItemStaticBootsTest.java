/*
 * Checks that static boots charge a worn chestplate while the player walks along the ground, and
 * that a jump or a move by setPos adds no charge. A 50-block stone strip is laid at y 64, the
 * player is added to the level so it ticks, and walk() pushes it half a block per tick.
 */
package ic2.core.item.armor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.api.item.ElectricItem;
import ic2.api.registry.DemoAddon;
import ic2.core.ref.Ic2Items;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class ItemStaticBootsTest {
    @Test
    void walkingOnTheGroundChargesTheChestplateUntilAJumpOrAStep() {
        Launcher launcher = Launcher.get();
        for (int x = 300; x < 350; x++) {
            launcher.level.setBlockAndUpdate(new BlockPos(x, 64, 0), Blocks.STONE.defaultBlockState());
        }
        ServerPlayer player = new ServerPlayer(launcher.level);
        player.setPos(300.5, 65, 0.5);
        ItemStack chestplate = new ItemStack(DemoAddon.CHESTPLATE.get());
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Ic2Items.STATIC_BOOTS));
        player.setItemSlot(EquipmentSlot.CHEST, chestplate);
        launcher.level.addNewPlayer(player);
        try {
            walk(launcher, player, 51);
            // After 51 ticks, about 25 blocks walked, the chestplate holds 5.
            assertEquals(5, ElectricItem.manager.getCharge(chestplate));

            walk(launcher, player, 8);
            player.setDeltaMovement(0, 0.42, 0);
            // A jump between two 8-tick walks leaves the charge at 5.
            launcher.tick(15);
            walk(launcher, player, 8);
            assertEquals(5, ElectricItem.manager.getCharge(chestplate));

            // Moving 2 blocks by setPos is not walking, and the walk after it adds nothing either.
            player.setPos(player.getX() + 2, 65, 0.5);
            walk(launcher, player, 8);
            assertEquals(5, ElectricItem.manager.getCharge(chestplate));
        } finally {
            launcher.level.players().remove(player);
        }
    }

    /**
     * Half a block per tick along x.
     */
    private static void walk(Launcher launcher, ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) {
            // The velocity is set again each tick so the pace stays at half a block.
            player.setDeltaMovement(0.5, 0, 0);
            launcher.tick(1);
        }
    }
}
