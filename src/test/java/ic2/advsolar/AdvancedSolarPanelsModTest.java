/*
 * Integration tests for the solar panels add-on, run inside the test launcher. They check what the
 * mod registered and wrote at start-up, and the order in which a solar helmet charges the wearer's
 * items. They also check what the JEI runtime records for the molecular transformer and what a
 * panel tooltip shows. The tests use the launcher's level and registries as start-up left them
 * rather than building their own.
 */
package ic2.advsolar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.advsolar.blocks.entity.MolecularTransformerBlockEntity;
import ic2.advsolar.blocks.entity.MolecularTransformerBlockEntity.TransmutationRecipe;
import ic2.advsolar.client.gui.MolecularTransformerScreen;
import ic2.advsolar.client.jei.MolecularTransformerCategory;
import ic2.advsolar.items.SolarHelmetItem;
import ic2.api.item.ElectricItem;
import ic2.api.registry.DemoAddon;
import ic2.core.ref.Ic2Items;
import ic2.industrialjs.ConfigFiles;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.library.JeiRuntime;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

class AdvancedSolarPanelsModTest {
    /**
     * The launcher supplies the level, the start-up report and the player ticks these tests use.
     */
    private final Launcher launcher = Launcher.get();

    private static List<String> tooltip(ItemStack stack) {
        // Builds the tooltip with an empty context, no player and the normal flag, then reduces it
        // to plain strings so tests compare text only.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void startRegistersTheModAndWritesTheIndustrialJsConfig() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes the launcher's report into memory, with autoflush on, so the whole text is in out
        // before it is read.
        launcher.report(new PrintStream(out, true));
        // The registration counts are matched exactly, so adding or removing any block, item,
        // block entity type, menu or tab in the mod changes this string.
        assertTrue(out.toString().contains("Loaded mod advanced_solar_panels: 6 block, 21 item, 6 block_entity_type, 3 menu, 1 creative_mode_tab"), out.toString());
        assertTrue(Files.exists(ConfigFiles.DIR.resolve("multipliers.json")));
        assertTrue(Files.exists(ConfigFiles.DIR.resolve("recipes.json")));
        // The mod's common setup added its recipes; the last of them makes ic2's UU matter.
        ItemStack uuMatter = MolecularTransformerBlockEntity.findRecipe(new ItemStack(Items.NETHER_STAR)).output();
        assertTrue(uuMatter.is(Ic2Items.UU_MATTER));
        // One nether star yields 16 UU matter, and the English display name shows the item's
        // language entry resolves.
        assertEquals(16, uuMatter.getCount());
        assertEquals("UU-Matter", uuMatter.getHoverName().getString());
    }

    @Test
    void solarHelmetsChargeThemselvesThenTheChestplateThenTheHeldItemAndShowTheirArmourOnTheHead() {
        List<SolarHelmetItem> helmets = List.of(AdvancedSolarPanelsMod.ADVANCED_SOLAR_HELMET.get(),
                AdvancedSolarPanelsMod.HYBRID_SOLAR_HELMET.get(), AdvancedSolarPanelsMod.ULTIMATE_SOLAR_HELMET.get());
        // Expected armour points in the same order as helmets: advanced 2, hybrid and ultimate 3
        // each.
        int[] defense = {2, 3, 3};
        for (int i = 0; i < 3; i++) {
            assertEquals(EquipmentSlot.HEAD, helmets.get(i).getEquipmentSlot());
            assertEquals(defense[i], helmets.get(i).getDefense());
        }

        ServerPlayer player = new ServerPlayer(launcher.level);
        // An x of 2600.5 keeps this player away from the blocks the other tests place between 2000
        // and 2500.
        player.setPos(2600.5, 64.0, 0.5);
        ItemStack helmet = new ItemStack(helmets.get(0)), chest = new ItemStack(DemoAddon.CHESTPLATE.get()), held = new ItemStack(DemoAddon.BATTERY.get());
        player.setItemSlot(EquipmentSlot.HEAD, helmet);
        player.setItemSlot(EquipmentSlot.CHEST, chest);
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, held);
        // Time 1000 is daytime, when the advanced helmet makes its day rate of 8 EU per tick.
        launcher.level.setDayTime(1000);
        // First tick: the 8 EU made go into the helmet itself.
        player.tick();
        assertEquals(8.0, ElectricItem.manager.getCharge(helmet));
        // Charges the helmet with ten million EU, ignoring tier and transfer limit, so that it
        // counts as full and the next tick's 8 EU move on to the chestplate.
        ElectricItem.manager.charge(helmet, 1.0E7, Integer.MAX_VALUE, true, false);
        player.tick();
        assertEquals(8.0, ElectricItem.manager.getCharge(chest));
        // With the chestplate filled the same way, the third tick's 8 EU reach the battery held in
        // the main hand.
        ElectricItem.manager.charge(chest, 1.0E7, Integer.MAX_VALUE, true, false);
        player.tick();
        assertEquals(8.0, ElectricItem.manager.getCharge(held));
        // The tooltip states both rates of the advanced helmet: 8 by day and 1 by night.
        assertTrue(tooltip(helmet).contains("Generates 8 EU/t by day, 1 EU/t by night"), tooltip(helmet).toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    void jeiListsTheTransformerCategoryRecipesCatalystAndClickAreaAndTooltipsShowPanelStats() {
        // Reads what JEI recorded during plugin registration: categories, recipes, catalysts and
        // click areas.
        JeiRuntime jei = JeiRuntime.get();
        IRecipeCategory<TransmutationRecipe> category = (IRecipeCategory<TransmutationRecipe>) jei.categories.get(MolecularTransformerCategory.RECIPE_TYPE);
        // Picks the recipe whose input accepts glowstone dust; orElseThrow fails the test if none
        // does.
        TransmutationRecipe dust = (TransmutationRecipe) jei.recipes.get(MolecularTransformerCategory.RECIPE_TYPE).stream()
                .filter(r -> ((TransmutationRecipe) r).input().test(new ItemStack(Items.GLOWSTONE_DUST))).findFirst().orElseThrow();
        GuiGraphics graphics = new GuiGraphics();
        // Lays the recipe out on the graphics and returns its slots in layout order.
        List<JeiRuntime.Slot> slots = jei.show(category, dust, graphics);
        // Exactly one input slot and one output slot, with the input first.
        assertEquals(List.of(RecipeIngredientRole.INPUT, RecipeIngredientRole.OUTPUT), slots.stream().map(JeiRuntime.Slot::role).toList());
        assertTrue(slots.get(0).stacks().get(0).is(Items.GLOWSTONE_DUST));
        assertTrue(slots.get(1).stacks().get(0).is(AdvancedSolarPanelsMod.SUNNARIUM_PART.get()));
        // The energy cost is drawn with a space as the thousands separator.
        assertTrue(graphics.toString().contains("120 000 EU"), graphics.toString());
        assertTrue(graphics.toString().contains("Molecular Transformer"));

        assertTrue(jei.catalysts.get(MolecularTransformerCategory.RECIPE_TYPE).get(0).is(AdvancedSolarPanelsMod.MOLECULAR_TRANSFORMER_ITEM.get()));
        // A single click area: the 10 by 15 rectangle at 23, 48 on the transformer screen, which
        // opens this category alone.
        assertEquals(List.of(new JeiRuntime.ClickArea(MolecularTransformerScreen.class, 23, 48, 10, 15, List.of(MolecularTransformerCategory.RECIPE_TYPE))),
                jei.clickAreas);

        // Tooltip lines in order: name, tier, day and night rates, maximum output and storage. The
        // storage figure is built with String.format, so its separator follows the default locale.
        assertEquals(List.of("Quantum Solar Panel", "Power Tier: 4", "Day: 4096 EU/t | Night: 2048 EU/t", "Max Output: 4096 EU/t",
                String.format("Storage: %,d EU", 10_000_000)), tooltip(new ItemStack(AdvancedSolarPanelsMod.QUANTUM_SOLAR_PANEL_ITEM.get())));
    }
}
