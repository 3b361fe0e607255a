/*
 * Checks the GraviSuite chest items against a live level, reading charge back through
 * ElectricItem.manager after each step. Each test adds the player to the level and puts one
 * charged stack in the chest slot with wear. It then drives the level with launcher.tick while
 * held keys go through IC2.keyboard. The teardown releases every key before removing the player,
 * so a jump or boost held in one test never reaches the next.
 */
package ic2.gravisuite.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.api.item.ElectricItem;
import ic2.core.IC2;
import ic2.core.util.Keyboard.Key;
import ic2.gravisuite.GraviSuiteMod;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GravisuiteArmorTest {
    private final Launcher launcher = Launcher.get();
    private final ServerPlayer player = new ServerPlayer(launcher.level);

    @BeforeEach
    void placePlayer() {
        // The stone under (1100, 64, 0) is the floor rise stands the player on, so every rise
        // starts from the same ground at y 65.
        launcher.level.setBlockAndUpdate(new BlockPos(1100, 64, 0), Blocks.STONE.defaultBlockState());
        launcher.level.addNewPlayer(player);
    }

    @AfterEach
    void removePlayer() {
        // Key state is kept per player by IC2.keyboard, so it is emptied while the player is still
        // known to it.
        IC2.keyboard.processKeyUpdate(player, EnumSet.noneOf(Key.class));
        launcher.level.players().remove(player);
    }

    @Test
    void jetpackAndNanoChestplateLiftBoostFor30EuAndTheNanoAbsorbsDamage() {
        for (Item item : new Item[] {GraviSuiteMod.ADVANCED_JETPACK.get(), GraviSuiteMod.ADVANCED_NANO_CHESTPLATE.get()}) {
            // Each item starts at 1,000,000 so the exact draws below can be subtracted from a
            // known value.
            ItemStack pack = wear(item, 1_000_000);
            double plain = rise(EnumSet.of(Key.JUMP));
            assertTrue(plain > 1.0, item + " lifts");
            // Ten ticks of lift at 12 EU each: 1,000,000 − 120.
            assertEquals(1_000_000 - 10 * 12, charge(pack));
            assertTrue(rise(EnumSet.of(Key.JUMP, Key.BOOST)) > plain, item + " boosts");
            // The boosted rise adds ten more ticks at 12 plus 30 each for boost, so the total
            // drawn is 120 + 120 + 300 = 540.
            assertEquals(1_000_000 - 20 * 12 - 10 * 30, charge(pack));
        }
        // The loop ends with the nano chestplate still worn, already down by the 540 drawn in its
        // own rises.
        ItemStack nano = player.getItemBySlot(EquipmentSlot.CHEST);
        player.setHealth(20.0F);
        player.hurt(player.damageSources().generic(), 10.0F);
        // Of the 10 damage only 2 reaches health, 20 → 18.
        assertEquals(18.0F, player.getHealth(), 1.0E-4F);
        // The charge falls by 8 × 5,000 for the 8 damage that did not reach health, on top of the
        // earlier 540.
        assertEquals(1_000_000 - 540 - 8 * 5_000, charge(nano), 1.0E-6);
    }

    @Test
    void lappacksChargeTheHeldItemsUpToTheTransferLimitsAndLoseWhatTheyGive() {
        ItemStack advanced = wear(GraviSuiteMod.ADVANCED_LAPPACK.get(), 1_000_000);
        ItemStack vajra = new ItemStack(GraviSuiteMod.VAJRA.get());
        ItemStack drill = new ItemStack(GraviSuiteMod.ADVANCED_DRILL.get());
        player.setItemSlot(EquipmentSlot.MAINHAND, vajra);
        player.setItemSlot(EquipmentSlot.OFFHAND, drill);
        // One tick lets the worn pack hand out charge to both hands.
        launcher.tick(1);
        assertEquals(0, charge(vajra), "tier 3 is above the advanced lappack's tier 2");
        // The advanced pack gives the drill 1,000 in the tick and loses exactly that.
        assertEquals(1_000, charge(drill));
        assertEquals(1_000_000 - 1_000, charge(advanced));

        // The ultimate pack replaces the advanced one in the chest slot; the held items keep what
        // they already got.
        ItemStack ultimate = wear(GraviSuiteMod.ULTIMATE_LAPPACK.get(), 1_000_000);
        launcher.tick(1);
        assertEquals(10_000, charge(vajra));
        assertEquals(1_000 + 5_000, charge(drill), "the drill takes 5,000 a tick");
        // The pack loses the 10,000 the vajra took plus the 5,000 the drill took.
        assertEquals(1_000_000 - 15_000, charge(ultimate));

        ItemStack nearlyEmpty = wear(GraviSuiteMod.ULTIMATE_LAPPACK.get(), 3_000);
        launcher.tick(1);
        assertEquals(0, charge(nearlyEmpty));
        // The 3,000 all goes to the vajra in the main hand and the drill in the off hand stays at
        // 6,000, so the main hand is served first when the pack runs short.
        assertEquals(10_000 + 3_000, charge(vajra), "a pack gives no more than it holds");
        assertEquals(6_000, charge(drill));
    }

    @Test
    void graviChestplateLetsItsWearerFlyWhileChargedAndTakingItOffEndsFlight() {
        Abilities abilities = player.getAbilities();
        // 10,250 leaves room for one flying tick at the cost read below.
        wear(GraviSuiteMod.GRAVI_CHESTPLATE.get(), 10_250);
        launcher.tick(1);
        assertTrue(abilities.mayfly);
        assertTrue(abilities.getFlyingSpeed() > 0.05F);
        abilities.flying = true;
        launcher.tick(1);
        ItemStack worn = player.getItemBySlot(EquipmentSlot.CHEST);
        // The two ticks drew 100 in all, one of them flying.
        assertEquals(10_150, charge(worn));

        // Putting a new gravi chestplate on while flying keeps both mayfly and flying set.
        wear(GraviSuiteMod.GRAVI_CHESTPLATE.get(), 10_000);
        assertTrue(abilities.mayfly && abilities.flying, "swapping keeps flight");
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        assertFalse(abilities.mayfly || abilities.flying);
        assertEquals(0.05F, abilities.getFlyingSpeed());

        // 150 covers one flying tick at 100 and leaves 50, too little for a second.
        ItemStack low = wear(GraviSuiteMod.GRAVI_CHESTPLATE.get(), 150);
        launcher.tick(1);
        abilities.flying = true;
        launcher.tick(1);
        assertTrue(abilities.flying);
        launcher.tick(1);
        // On the third tick the 50 left falls short of another 100, so flight ends and the charge
        // stays at 50.
        assertFalse(abilities.mayfly || abilities.flying, "no charge left ends flight");
        assertEquals(50, charge(low));
        assertEquals(0.05F, abilities.getFlyingSpeed());

        // In creative mode the game grants mayfly itself; taking the chestplate off clears only
        // the raised flying speed.
        player.gameMode.changeGameModeForPlayer(GameType.CREATIVE);
        wear(GraviSuiteMod.GRAVI_CHESTPLATE.get(), 10_000);
        launcher.tick(1);
        player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        assertTrue(abilities.mayfly, "creative players keep their flight");
        assertEquals(0.05F, abilities.getFlyingSpeed());
    }

    /**
     * Fills the stack with the transfer limit ignored and a tier bound of Integer.MAX_VALUE, so it
     * is charged in one real call whatever its tier.
     */
    private ItemStack wear(Item item, double charge) {
        ItemStack stack = new ItemStack(item);
        ElectricItem.manager.charge(stack, charge, Integer.MAX_VALUE, true, false);
        player.setItemSlot(EquipmentSlot.CHEST, stack);
        return stack;
    }

    private static double charge(ItemStack stack) {
        return ElectricItem.manager.getCharge(stack);
    }

    /** Blocks risen from the ground in 10 ticks holding the keys. */
    private double rise(EnumSet<Key> keys) {
        // x and z at .5 centre the player on the stone block; y 65 is its top, which rise
        // subtracts.
        player.setPos(1100.5, 65, 0.5);
        // Starting from rest keeps the plain and boosted rises comparable.
        player.setDeltaMovement(0, 0, 0);
        // The keys stay held for all ten ticks.
        IC2.keyboard.processKeyUpdate(player, keys);
        launcher.tick(10);
        return player.getY() - 65;
    }
}
