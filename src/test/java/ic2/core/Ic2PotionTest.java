/*
 * Checks the ic2 radiation effect from configured radioactive items. Under a multipliers.json that
 * marks flint radioactive, a player holding flint for one second loses health unless a hazmat set
 * protects them, and another config turns radiation off. healthAfterHoldingFlint gives each case a
 * fresh player, ticks the shared level and removes the player again. It also asserts that damage
 * happens exactly when the radiation effect is active.
 */
package ic2.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ic2.api.registry.DemoAddon;
import ic2.core.item.armor.ItemArmorHazmat;
import ic2.core.ref.Ic2Items;
import ic2.industrialjs.ConfigFiles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class Ic2PotionTest {
    private final Launcher launcher = Launcher.get();

    /**
     * The health of a new player holding flint for a second, wearing the given items from the feet
     * up; the player has the radiation effect, keyed by its registered holder, exactly when hurt.
     */
    private float healthAfterHoldingFlint(Item... worn) {
        ServerPlayer player = new ServerPlayer(launcher.level);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.FLINT));
        // Worn items fill the slots from the feet up in this order, so at most four may be passed.
        EquipmentSlot[] slots = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
        for (int i = 0; i < worn.length; i++) player.setItemSlot(slots[i], new ItemStack(worn[i]));
        launcher.level.addNewPlayer(player);
        // Twenty ticks make one second of holding.
        launcher.tick(20);
        // The player is taken out of the level so it does not take part in later calls' ticks.
        launcher.level.players().remove(player);
        // The effect is compared by the holder the registry wraps around Ic2Potion.radiation, so
        // an effect under any other holder would not count.
        assertEquals(player.getHealth() < 20, player.getActiveEffects().stream().anyMatch(e -> e.getEffect() == BuiltInRegistries.MOB_EFFECT.wrapAsHolder(Ic2Potion.radiation)));
        return player.getHealth();
    }

    @Test
    void radioactiveItemRadiatesItsHolderUnlessHazmatIsWornOrRadiationIsOff() {
        // The effect is registered as ic2:radiation.
        assertEquals(Ic2Potion.radiation, BuiltInRegistries.MOB_EFFECT.get(ResourceLocation.fromNamespaceAndPath("ic2", "radiation")));
        Item legs = new ItemArmorHazmat(EquipmentSlot.LEGS, new Item.Properties());
        Item chest = new ItemArmorHazmat(EquipmentSlot.CHEST, new Item.Properties());
        Item head = new ItemArmorHazmat(EquipmentSlot.HEAD, new Item.Properties());
        // The checks run in the callback while this config content applies.
        ConfigFiles.secondStart("multipliers.json", """
                {"radioactive_items": [{"item": "minecraft:flint", "amplifier": 2}],
                 "hazmat_items": ["demo:chestplate"], "hazmat_suits": ["demo:jetpack"]}
                """, () -> {
            assertEquals(17, healthAfterHoldingFlint(), "1 + amplifier 2 a second");
            // Static boots with hazmat legs, chest and head protect fully.
            assertEquals(20, healthAfterHoldingFlint(Ic2Items.STATIC_BOOTS, legs, chest, head));
            // Air in the chest slot leaves a gap in the set, so the 3 damage comes back.
            assertEquals(17, healthAfterHoldingFlint(Ic2Items.STATIC_BOOTS, legs, Items.AIR, head));
            // The demo chestplate is listed under hazmat_items, so it stands in for the hazmat
            // chest piece.
            assertEquals(20, healthAfterHoldingFlint(Ic2Items.STATIC_BOOTS, legs, DemoAddon.CHESTPLATE.get(), head));
            // The demo jetpack is listed under hazmat_suits and protects on its own in the chest
            // slot, with feet and legs empty.
            assertEquals(20, healthAfterHoldingFlint(Items.AIR, Items.AIR, DemoAddon.JETPACK.get()));
        });
        // The radioactive entry here is a bare item id with no amplifier, and disable_radiation
        // stops all harm.
        ConfigFiles.secondStart("multipliers.json", "{\"radioactive_items\": [\"minecraft:flint\"], \"disable_radiation\": true}",
                () -> assertEquals(20, healthAfterHoldingFlint()));
    }
}
