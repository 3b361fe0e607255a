/*
 * End-to-end tests of the add-on's machine screens in the shared launcher level. A player is
 * placed beside a block and right-clicks it through the server game mode. The screen the client
 * then holds is drawn to a recording GuiGraphics, and the recorded text is checked. Drawing also
 * asserts that every texture the screen blits exists among the test resources. The tests cover the
 * panel's status screen, the quantum generator's buttons acting on its block entity, and the
 * molecular transformer's slot rules, item handler, progress display and renderer.
 */
package ic2.advsolar.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;

import ic2.advsolar.AdvancedSolarPanelsMod;
import ic2.advsolar.blocks.entity.MolecularTransformerBlockEntity;
import ic2.advsolar.blocks.entity.QuantumGeneratorBlockEntity;
import ic2.advsolar.gui.MolecularTransformerMenu;
import ic2.api.block.TestAddonMod;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;

class MachineScreensTest {
    private final Launcher launcher = Launcher.get();
    private final ServerLevel level = launcher.level;

    /** The client's player, standing on stone beside the block, in the level. */
    private ServerPlayer playerBeside(BlockPos pos) {
        // Stone below the spot one block south gives the player ground to stand on.
        level.setBlockAndUpdate(pos.offset(0, -1, 1), Blocks.STONE.defaultBlockState());
        ServerPlayer player = new ServerPlayer(level);
        // Centres the player on that block, level with the machine and right beside it.
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 1.5);
        level.addNewPlayer(player);
        // The same object is also set as the client's player, so the screen opened by the click is
        // read from Minecraft.getInstance().
        Minecraft.getInstance().player = player;
        return player;
    }

    private <S extends Screen> S rightClick(ServerPlayer player, BlockPos pos, Class<S> type) {
        // Uses the block with an empty main hand, hitting the centre of its top face.
        player.gameMode.useItemOn(player, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5), Direction.UP, pos, false));
        // Fails unless the click left a screen of the expected class open on the client.
        return assertInstanceOf(type, Minecraft.getInstance().screen);
    }

    /** The texts the screen draws, one per line; every texture it draws is in the resources. */
    private String render(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        // Mouse at 0, 0 and partial tick 0; only the recorded output matters.
        screen.render(graphics, 0, 0, 0.0F);
        for (GuiGraphics.Blit blit : graphics.blits) {
            // Looks up each blitted texture on the classpath under /assets/namespace/path, and
            // reports the blit itself if the texture is missing.
            assertNotNull(getClass().getResource("/assets/" + blit.texture().getNamespace() + "/" + blit.texture().getPath()), blit.toString());
        }
        return graphics.toString();
    }

    private static Button button(Screen screen, String label) {
        // Returns the first child whose label text equals label, cast to Button; orElseThrow fails
        // the test if none matches.
        return (Button) screen.children().stream().filter(b -> b.getMessage().getString().equals(label)).findFirst().orElseThrow();
    }

    @Test
    void rightClickingAPanelOpensItsScreenWithStorageMaxOutputAndGeneration() {
        BlockPos pos = new BlockPos(2300, 64, 0);
        TestAddonMod.place(level, pos, AdvancedSolarPanelsMod.ADVANCED_SOLAR_PANEL.get());
        ServerPlayer player = playerBeside(pos);
        level.setDayTime(1000);
        // Two day ticks at 8 EU each leave the 16 EU the storage line expects.
        launcher.tick(2);
        SolarPanelScreen screen = rightClick(player, pos, SolarPanelScreen.class);
        String shown = render(screen);
        assertTrue(shown.contains("Advanced Solar Panel"), shown);
        // 16 of 32,000 EU, with the grouping separator taken from String.format's default locale.
        assertTrue(shown.contains(String.format("Storage: %,d / %,d EU", 16, 32000)), shown);
        assertTrue(shown.contains("Max Output: 32 EU/t"), shown);
        // The advanced panel's day rate.
        assertTrue(shown.contains("Generating: 8 EU/t"), shown);
        // The player's tick sends the menu's data before the panel ticks, so the night shows a tick later.
        level.setDayTime(13000);
        launcher.tick(2);
        // The advanced panel's night rate of 1 EU per tick.
        assertTrue(render(screen).contains("Generating: 1 EU/t"));
        // Under a roof, by night or by day, and in rain by day, it makes nothing and shows 0.
        level.setBlockAndUpdate(pos.above(), Blocks.STONE.defaultBlockState());
        launcher.tick(2);
        assertTrue(render(screen).contains("Generating: 0 EU/t"));
        level.setDayTime(1000);
        launcher.tick(2);
        assertTrue(render(screen).contains("Generating: 0 EU/t"));
        // The roof is taken off before the rain, so the last check covers rain alone.
        level.removeBlock(pos.above(), false);
        level.setWeatherParameters(0, 6000, true, false);
        try {
            launcher.tick(2);
            assertTrue(render(screen).contains("Generating: 0 EU/t"));
        } finally {
            // Ends the rain even if the check fails, since later tests use the same level.
            level.setWeatherParameters(0, 0, false, false);
        }
    }

    @Test
    void quantumGeneratorButtonsChangeProductionAndTierOnTheServerWhichOutputsThem() {
        BlockPos pos = new BlockPos(2400, 64, 0);
        // The block entity that the screen's buttons change.
        QuantumGeneratorBlockEntity generator = TestAddonMod.place(level, pos, AdvancedSolarPanelsMod.QUANTUM_GENERATOR.get());
        QuantumGeneratorScreen screen = rightClick(playerBeside(pos), pos, QuantumGeneratorScreen.class);
        // Exactly 18 children, and the loop below casts every one of them to Button.
        assertEquals(18, screen.children().size());
        // Each button sends an id the menu accepts: the number on it, or the tier.
        for (Button button : screen.children().stream().map(Button.class::cast).toList()) {
            String label = button.getMessage().getString();
            // Production before this press, to compare against the change the label promises.
            int production = generator.getProduction();
            button.onPress();
            // A label starting with T sets the tier to its second character, so T3 gives tier 3.
            // Max gives tier 5. Every other label is a signed number such as +500, which
            // Integer.parseInt reads and which is added to production.
            if (label.startsWith("T")) assertEquals(label.charAt(1) - '0', generator.getCurrentTier(), label);
            else if (label.equals("Max")) assertEquals(5, generator.getCurrentTier());
            else assertEquals(production + Integer.parseInt(label), generator.getProduction(), label);
        }
        // Starting from whatever the loop left, T3 and then +500 bring production to 33,268 EU/t.
        button(screen, "T3").onPress();
        button(screen, "+500").onPress();
        String shown = render(screen);
        assertTrue(shown.contains(String.format("Production: %,d EU/t", 33268)), shown);
        assertTrue(shown.contains("Tier: 3") && shown.contains("Active"), shown);
        launcher.tick(1);
        // One tick later the block entity reports the chosen tier as its source tier and offers
        // exactly the production as energy.
        assertEquals(3, generator.getSourceTier());
        assertEquals(33268.0, generator.getOfferedEnergy());
    }

    @Test
    void transformerTurnsGlowstoneDustIntoASunnariumPartWithPanelEnergyAndRefusesItemsWithoutARecipe() {
        BlockPos pos = new BlockPos(2500, 64, 0);
        MolecularTransformerBlockEntity transformer = TestAddonMod.place(level, pos, AdvancedSolarPanelsMod.MOLECULAR_TRANSFORMER.get());
        ServerPlayer player = playerBeside(pos);
        // The first hotbar slot holds two glowstone dust, which has a recipe; the second holds
        // dried kelp, which has none.
        player.getInventory().setItem(0, new ItemStack(Items.GLOWSTONE_DUST, 2));
        player.getInventory().setItem(1, new ItemStack(Items.DRIED_KELP));
        MolecularTransformerScreen screen = rightClick(player, pos, MolecularTransformerScreen.class);
        // The server-side menu that the right-click opened.
        MolecularTransformerMenu menu = (MolecularTransformerMenu) player.containerMenu;

        // Menu slots 29 and 30 are the first two hotbar slots.
        assertFalse(menu.getSlot(0).mayPlace(new ItemStack(Items.DRIED_KELP)));
        assertFalse(menu.getSlot(1).mayPlace(new ItemStack(Items.GLOWSTONE_DUST)), "the output slot is take-only");
        // Shift-clicking the kelp moves nothing and returns an empty stack.
        assertEquals(ItemStack.EMPTY, menu.quickMoveStack(player, 30));
        IItemHandler items = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
        // The block's item handler on the top face refuses the kelp too; the whole stack comes
        // back as the remainder.
        assertEquals(1, items.insertItem(0, new ItemStack(Items.DRIED_KELP), false).getCount());
        // Shift-clicking the glowstone moves both dust into the input slot.
        menu.quickMoveStack(player, 29);
        assertEquals(2, transformer.getItem(0).getCount());
        assertTrue(player.getInventory().getItem(0).isEmpty());
        assertTrue(player.getInventory().getItem(1).is(Items.DRIED_KELP));

        level.setDayTime(1000);
        // A quantum panel placed to the east supplies the energy by day.
        TestAddonMod.place(level, pos.east(), AdvancedSolarPanelsMod.QUANTUM_SOLAR_PANEL.get());
        // After ten ticks the job is part done.
        launcher.tick(10);
        String shown = render(screen);
        // The cost is shown in thousands with one decimal place.
        assertTrue(shown.contains("120.0k EU"), shown);
        long progress = screen.getMenu().getProgressEu();
        // The menu's copy of the progress is above zero but behind the block entity's own value.
        assertTrue(progress > 0 && progress < transformer.getProgressEu());
        // The percentage is drawn with one decimal place, computed from the menu's progress over
        // the 120,000 EU cost.
        assertTrue(shown.contains(String.format("%.1f%%", 100.0 * progress / 120000)), shown);
        launcher.tick(30);
        // 120,000 EU at the panel's 4096 EU/t is 30 ticks.
        assertTrue(transformer.getItem(1).is(AdvancedSolarPanelsMod.SUNNARIUM_PART.get()));
        assertEquals(1, transformer.getItem(0).getCount());
        // Through the item handler the input slot gives nothing out, while the output slot gives
        // up its part.
        assertEquals(ItemStack.EMPTY, items.extractItem(0, 1, false));
        assertEquals(1, items.extractItem(1, 1, false).getCount());

        // While it works, the renderer draws the input above the block.
        ItemRenderer itemRenderer = new ItemRenderer();
        // Builds every registered block entity renderer around a recording item renderer, then
        // takes the transformer's.
        Map<?, ?> renderers = BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context(itemRenderer));
        @SuppressWarnings("unchecked")
        BlockEntityRenderer<MolecularTransformerBlockEntity> renderer =
                (BlockEntityRenderer<MolecularTransformerBlockEntity>) renderers.get(AdvancedSolarPanelsMod.MOLECULAR_TRANSFORMER_BE.get());
        // Partial tick 0, a fresh pose stack, an empty buffer source, and zero light and overlay.
        renderer.render(transformer, 0.0F, new PoseStack(), new MultiBufferSource() {}, 0, 0);
        // The first item drawn is the remaining glowstone dust.
        assertTrue(itemRenderer.rendered.get(0).stack().is(Items.GLOWSTONE_DUST));
        // It is posed more than one block up, above the block itself.
        assertTrue(itemRenderer.rendered.get(0).pose().y() > 1.0);
    }
}
