/*
 * Checks AddonUpgradeItem's builder, its three single-effect factories, and the defaults and
 * validation behind them. Every getter takes a stack and a machine, but the asserted values follow
 * only from what the builder or factory set. That is why an empty stack and a machine with only
 * interface defaults are enough. Unset effects are expected to fall back to neutral values such as
 * a multiplier of 1.0.
 */
package ic2.api.upgrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class AddonUpgradeItemTest {
    /**
     * An IUpgradableBlock that overrides nothing and is shared by every test as the machine
     * argument.
     */
    private static final IUpgradableBlock MACHINE = new IUpgradableBlock() {};

    @Test
    void builderReportsItsValues() {
        AddonUpgradeItem item = AddonUpgradeItem.builder(new Item.Properties())
                .suitableFor(UpgradableProperty.Processing).processTimeMultiplier(0.7).extraEnergyDemand(3).rangeAmplification(2).build();
        ItemStack stack = new ItemStack(item);
        assertEquals(0.7, item.getProcessTimeMultiplier(stack, MACHINE));
        assertEquals(3, item.getExtraEnergyDemand(stack, MACHINE));
        // The energy demand multiplier was never set, so the builder's neutral 1.0 is reported.
        assertEquals(1.0, item.getEnergyDemandMultiplier(stack, MACHINE));
        // Range amplification adds to the base passed in: 8 + 2 = 10.
        assertEquals(10, item.getRangeAmplification(stack, MACHINE, 8));
        // The item's one property, Processing, is in the machine's set, so it fits; the extra
        // Transformer entry does not matter.
        assertTrue(item.isSuitableFor(stack, EnumSet.of(UpgradableProperty.Processing, UpgradableProperty.Transformer)));
        // A machine whose set lacks Processing is refused.
        assertFalse(item.isSuitableFor(stack, EnumSet.of(UpgradableProperty.EnergyStorage)));
        List<ItemStack> outputs = List.of(stack);
        // With no processing effect configured, the outputs come back equal to the list passed in.
        assertEquals(outputs, item.onProcessEnd(stack, MACHINE, outputs));
    }

    @Test
    void factoriesSetTheirOneEffect() {
        // One Properties object serves all three factories.
        Item.Properties props = new Item.Properties();
        // The speed factory's two arguments become the process time multiplier (0.5) and the
        // energy demand multiplier (2.0).
        AddonUpgradeItem speed = AddonUpgradeItem.createSpeedUpgrade(props, 0.5, 2.0);
        AddonUpgradeItem storage = AddonUpgradeItem.createEnergyStorageUpgrade(props, 10000);
        AddonUpgradeItem transformer = AddonUpgradeItem.createTransformerUpgrade(props, 1);
        assertEquals(0.5, speed.getProcessTimeMultiplier(ItemStack.EMPTY, MACHINE));
        assertEquals(2.0, speed.getEnergyDemandMultiplier(ItemStack.EMPTY, MACHINE));
        assertEquals(Set.of(UpgradableProperty.Processing), speed.getSuitableProperties());
        assertEquals(10000, storage.getExtraEnergyStorage(ItemStack.EMPTY, MACHINE));
        assertEquals(Set.of(UpgradableProperty.EnergyStorage), storage.getSuitableProperties());
        assertEquals(1, transformer.getExtraTier(ItemStack.EMPTY, MACHINE));
        assertEquals(Set.of(UpgradableProperty.Transformer), transformer.getSuitableProperties());
    }

    @Test
    void noPropertiesSuitsAnyMachineAndBadMultipliersThrow() {
        // A build with no suitableFor call suits every machine, even one whose property set is
        // empty.
        AddonUpgradeItem any = AddonUpgradeItem.builder(new Item.Properties()).build();
        assertTrue(any.isSuitableFor(ItemStack.EMPTY, EnumSet.noneOf(UpgradableProperty.class)));
        assertTrue(any.isSuitableFor(ItemStack.EMPTY, EnumSet.of(UpgradableProperty.Transformer)));
        AddonUpgradeItem.Builder builder = AddonUpgradeItem.builder(new Item.Properties());
        // Invalid multipliers throw at the setter call rather than at build time.
        assertThrows(IllegalArgumentException.class, () -> builder.processTimeMultiplier(0));
        assertThrows(IllegalArgumentException.class, () -> builder.energyDemandMultiplier(-1));
        assertThrows(IllegalArgumentException.class, () -> builder.energyStorageMultiplier(Double.NaN));
        // Zero is accepted for the energy demand multiplier, unlike the zero process time
        // multiplier refused above.
        builder.energyDemandMultiplier(0);
    }
}
