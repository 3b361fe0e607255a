/*
 * Checks that the demo addon's content lands in each registry under the "demo" namespace, that its
 * creative tab lists exactly its chosen items in order, and that the content and material-set APIs
 * refuse late, malformed or duplicate input. Each test calls Launcher.get() before any lookup so
 * registration has already run. assertRegistered turns every path into a demo:path key and checks
 * it in the given registry.
 */
package ic2.api.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.api.item.AddonElectricItem;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class Ic2AddonContentTest {
    @Test
    void addonEntriesAreRegisteredAndTheTabListsItsItems() {
        Launcher.get();
        assertRegistered(BuiltInRegistries.ITEM, "battery", "tool", "weapon", "drill", "chestplate", "pack", "jetpack", "upgrade", "casing");
        // The path "casing" is expected in both the item and the block registry, so one path may
        // be used once per registry.
        assertRegistered(BuiltInRegistries.BLOCK, "machine", "casing");
        assertRegistered(BuiltInRegistries.BLOCK_ENTITY_TYPE, "machine");
        assertRegistered(BuiltInRegistries.MENU, "machine");
        assertRegistered(BuiltInRegistries.RECIPE_TYPE, "squeezing");
        assertRegistered(BuiltInRegistries.RECIPE_SERIALIZER, "squeezing");
        assertRegistered(BuiltInRegistries.CREATIVE_MODE_TAB, "main");

        CreativeModeTab tab = DemoAddon.TAB.get();
        // getDisplayItems is filled by buildContents, so the tab has to be built with the default
        // feature flags before its items are read.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlags.DEFAULT_FLAGS, false));
        assertEquals("Demo", tab.getDisplayName().getString());
        // List equality checks the order as well: battery, drill, tin plate. Other registered
        // items such as the tool, weapon and upgrade must not appear in the tab.
        assertEquals(List.of(DemoAddon.BATTERY.get(), DemoAddon.DRILL.get(), DemoAddon.TIN.item("plate").get()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void lateCallsBadNamesAndBadValuesAreRejected() {
        Launcher.get();
        // Registration is over once the launcher has started, so a late block registration throws
        // IllegalStateException rather than being queued.
        assertThrows(IllegalStateException.class, () -> DemoAddon.CONTENT.registerSimpleBlock("late", BlockBehaviour.Properties.of()));
        // A namespace with a space and capital letters is refused when the content is created.
        assertThrows(IllegalArgumentException.class, () -> Ic2AddonContent.create("Bad Name"));
        assertThrows(IllegalArgumentException.class, () -> Ic2AddonContent.create("checks").registerBlockEntityType("machine", DemoAddon.DemoBlockEntity::new));
        assertThrows(IllegalArgumentException.class, () -> new AddonElectricItem(new Item.Properties(), 1000, 10, 4, false));
        // This argument set differs from the one above in the second value (0 instead of 1000) and
        // the fourth (1 instead of 4), and it is refused as well.
        assertThrows(IllegalArgumentException.class, () -> new AddonElectricItem(new Item.Properties(), 0, 10, 1, false));
    }

    @Test
    void materialSetRegistersItsFormsAndRejectsBadOnes() {
        Launcher.get();
        // Each form is registered as material_form, so the tin set's "plate" form becomes
        // demo:tin_plate.
        assertRegistered(BuiltInRegistries.ITEM, "tin_plate", "tin_block");
        assertRegistered(BuiltInRegistries.BLOCK, "tin_block");
        // The block form's item is a block item that wraps the very same block instance.
        assertSame(DemoAddon.TIN.block("block").get(), DemoAddon.TIN.blockItem("block").get().getBlock());
        // Asking for an item form that exists only as a block form throws NullPointerException,
        // and the message names the missing form.
        NullPointerException missing = assertThrows(NullPointerException.class, () -> DemoAddon.TIN.item("block"));
        assertEquals("No item form registered: block", missing.getMessage());

        Ic2AddonContent content = Ic2AddonContent.create("checks");
        // Naming the same form twice fails at the second itemForm call.
        assertThrows(IllegalArgumentException.class, () -> AddonMaterialSet.builder(content, "tin").itemForm("plate").itemForm("plate"));
        assertThrows(IllegalArgumentException.class, () -> AddonMaterialSet.builder(content, "copper").itemForm("Plate"));
        // Building a set with no forms is a state error, not an argument error.
        assertThrows(IllegalStateException.class, () -> AddonMaterialSet.builder(content, "lead").build());
    }

    private static void assertRegistered(Registry<?> registry, String... paths) {
        for (String path : paths) {
            // The path is passed as the failure message so a miss shows which entry is absent.
            assertTrue(registry.containsKey(ResourceLocation.fromNamespaceAndPath("demo", path)), path);
        }
    }
}
