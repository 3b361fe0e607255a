/*
 * Checks the GraviSuite add-on's loading and its electric tools, driven through a real server
 * player's game mode. The helpers give the player a charged tool in the main hand, place and break
 * blocks, collect dropped items at a position, and read the last chat message. Energy is checked
 * after each action against the cost per block or per use. Mode changes hold the mode-switch key
 * while using the tool, and that key state lives in IC2.keyboard, so it is cleared after every
 * test.
 */
package ic2.gravisuite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.api.block.TestAddonMod;
import ic2.api.item.ElectricItem;
import ic2.core.IC2;
import ic2.core.block.RubberLogBlock;
import ic2.core.ref.Ic2Blocks;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard.Key;
import ic2.gravisuite.items.AdvancedChainsawItem;
import ic2.gravisuite.items.AdvancedDrillItem;
import ic2.gravisuite.items.GraviToolItem;
import ic2.gravisuite.items.VajraItem;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class GraviSuiteModTest {
    private final Launcher launcher = Launcher.get();
    private final ServerLevel level = launcher.level;
    private final ServerPlayer player = new ServerPlayer(level);

    @AfterEach
    void releaseKeys() {
        // An empty key set releases every key, so a held mode key cannot carry into another test.
        IC2.keyboard.processKeyUpdate(player, EnumSet.noneOf(Key.class));
    }

    @Test
    void launcherLoadsGravisuiteWithItsItemsAndTab() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        launcher.report(new PrintStream(out, true));
        // The report lists each loaded mod with counts of its registered entries.
        assertTrue(out.toString().contains("Loaded mod gravisuite: 16 item, 1 creative_mode_tab"), out.toString());
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("gravisuite", "main"));
        // The tab's contents are built here, because getDisplayItems only holds what the last
        // build put there.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlags.DEFAULT_FLAGS, false));
        assertEquals(16, tab.getDisplayItems().size());
        assertSame(GraviSuiteMod.GRAVI_CHESTPLATE.get(), tab.getIconItem().getItem());
        assertEquals("GraviSuite", tab.getDisplayName().getString());
    }

    @Test
    void vajraMinesAnythingFastPaysPerBlockAndTogglesSilkTouch() {
        // 3 × 3333 + 100 = 10099 pays for three blocks at 3333 each and leaves 100.
        ItemStack vajra = hold(GraviSuiteMod.VAJRA.get(), 3 * 3_333 + 100);
        for (Block block : List.of(Blocks.STONE, Blocks.OBSIDIAN, Blocks.DIRT)) {
            // The speed is 60 whatever the block's hardness.
            assertEquals(60.0F, vajra.getDestroySpeed(block.defaultBlockState()));
        }
        // Without silk touch, stone drops cobblestone; one block costs 3333, leaving 2 × 3333 +
        // 100.
        assertEquals(List.of(Items.COBBLESTONE), breakBlock(new BlockPos(1000, 64, 0), Blocks.STONE));
        assertEquals(2 * 3_333 + 100, charge(vajra));

        pressModeKey();
        // A right click with the mode key held toggles silk touch rather than using the tool.
        player.gameMode.useItem(player, level, vajra, InteractionHand.MAIN_HAND);
        assertEquals("Silk Touch: enabled", lastMessage());
        assertEquals(List.of(Items.STONE), breakBlock(new BlockPos(1001, 64, 0), Blocks.STONE));
        assertEquals(List.of(Items.OBSIDIAN), breakBlock(new BlockPos(1002, 64, 0), Blocks.OBSIDIAN));
        // After two more blocks only 100 remains, below the 3333 a block needs.
        assertEquals(100, charge(vajra));

        // With too little energy the speed falls to 1.0, and the block breaks with no drops and no
        // charge taken.
        assertEquals(1.0F, vajra.getDestroySpeed(Blocks.STONE.defaultBlockState()));
        assertEquals(List.of(), breakBlock(new BlockPos(1003, 64, 0), Blocks.STONE));
        assertEquals(100, charge(vajra));
    }

    @Test
    void drillModesSetSpeedAndCostAndBigHolesClearsThePlaneFacingThePlayer() {
        ItemStack drill = hold(GraviSuiteMod.ADVANCED_DRILL.get(), 100_000);
        // speeds[i] is the speed before the i-th switch and names[i] the mode after it, so the
        // Normal named last matches speeds[0], where the drill starts.
        float[] speeds = {35, 16, 10, 25};
        String[] names = {"Low Power", "Fine", "Big Holes", "Normal"};
        double charge = 100_000;
        for (int i = 0; i < 4; i++) {
            assertEquals(speeds[i], drill.getDestroySpeed(Blocks.STONE.defaultBlockState()));
            breakBlock(new BlockPos(1010 + i, 64, 0), Blocks.STONE);
            // The cost is read before the switch, so it is the cost of the mode that broke the
            // block.
            charge -= AdvancedDrillItem.getMode(drill).getEnergyCost();
            assertEquals(charge, charge(drill));
            pressModeKey();
            // A block click with the mode key held switches the mode instead of acting on the
            // block below.
            player.gameMode.useItemOn(player, level, drill, InteractionHand.MAIN_HAND, hit(new BlockPos(1010 + i, 63, 0), Direction.UP));
            assertEquals("Mode: " + names[i], lastMessage());
        }
        // The key is released so the big-hole breaks below are not read as mode switches.
        releaseKeys();

        AdvancedDrillItem.setMode(drill, AdvancedDrillItem.Mode.BIG_HOLES);
        // A yaw of 180 faces north, so the cleared plane is the 3×3 square in x and y, and the
        // stone one block north of the centre stays.
        player.setYRot(180.0F);
        BlockPos centre = new BlockPos(1020, 65, 0);
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                level.setBlockAndUpdate(centre.offset(x, y, 0), Blocks.STONE.defaultBlockState());
            }
        }
        level.setBlockAndUpdate(centre.relative(Direction.NORTH), Blocks.STONE.defaultBlockState());
        player.gameMode.destroyBlock(centre);
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                assertTrue(level.getBlockState(centre.offset(x, y, 0)).isAir());
            }
        }
        assertSame(Blocks.STONE, level.getBlockState(centre.relative(Direction.NORTH)).getBlock());
        // Nine blocks at 300 each.
        assertEquals(charge - 9 * 300, charge(drill));
        // Looking down, it clears the level square around the block.
        player.setXRot(90.0F);
        BlockPos floor = new BlockPos(1024, 64, 0);
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                level.setBlockAndUpdate(floor.offset(x, 0, z), Blocks.DIRT.defaultBlockState());
            }
        }
        player.gameMode.destroyBlock(floor);
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                assertTrue(level.getBlockState(floor.offset(x, 0, z)).isAir());
            }
        }
        // Another nine blocks, 18 × 300 in total since the mode loop.
        assertEquals(charge - 18 * 300, charge(drill));
    }

    @Test
    void chainsawFellsTheLogsAboveAndShearsLeavesAndSheep() {
        ItemStack chainsaw = hold(GraviSuiteMod.ADVANCED_CHAINSAW.get(), 10_000);
        AdvancedChainsawItem.setMode(chainsaw, AdvancedChainsawItem.Mode.TREE_FELLER);
        BlockPos root = new BlockPos(1030, 64, 0);
        // The 40-log column is taller than the felling reaches.
        for (int y = 0; y < 40; y++) {
            level.setBlockAndUpdate(root.relative(Direction.UP, y), Blocks.OAK_LOG.defaultBlockState());
        }
        player.gameMode.destroyBlock(root);
        assertTrue(level.getBlockState(root.relative(Direction.UP, 32)).isAir());
        assertSame(Blocks.OAK_LOG, level.getBlockState(root.relative(Direction.UP, 33)).getBlock());
        // The root and 32 logs above it, 33 in all, are felled at 100 each; the 34th log stays.
        assertEquals(10_000 - 33 * 100, charge(chainsaw));

        AdvancedChainsawItem.setMode(chainsaw, AdvancedChainsawItem.Mode.SHEARS);
        BlockPos leaves = new BlockPos(1031, 64, 0);
        level.setBlockAndUpdate(leaves, Blocks.OAK_LEAVES.defaultBlockState());
        // In shears mode the left click reports false, yet the leaves are gone and drop as an
        // item.
        assertFalse(player.gameMode.handleBlockBreakAction(leaves, Direction.UP));
        assertTrue(level.getBlockState(leaves).isAir());
        assertEquals(List.of(Items.OAK_LEAVES), dropsAt(leaves));

        Sheep sheep = new Sheep(level);
        sheep.setPos(1032.5, 64, 0.5);
        assertTrue(player.interactOn(sheep, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(sheep.isSheared());
        assertEquals(List.of(Items.WHITE_WOOL), dropsAt(sheep.blockPosition()));
        // An already sheared sheep gives PASS and costs nothing.
        assertEquals(InteractionResult.PASS, player.interactOn(sheep, InteractionHand.MAIN_HAND));
        // 33 logs, the leaves and the sheep make 35 uses at 100 each.
        assertEquals(10_000 - 35 * 100, charge(chainsaw));
    }

    @Test
    void graviToolWrenchesTapsTurnsAndTillsInItsModes() {
        ItemStack tool = hold(GraviSuiteMod.GRAVITOOL.get(), 1_000);
        ResourceLocation property = ResourceLocation.parse("gravisuite:mode");
        // The mode model property is 0.5 in the default wrench mode and 0.0 in hoe mode.
        assertEquals(0.5F, ItemProperties.getProperty(tool, property).call(tool, level, player, 0));
        BlockPos machine = new BlockPos(1040, 64, 0);
        level.setBlockAndUpdate(machine, TestAddonMod.MACHINE.get().defaultBlockState());
        player.gameMode.useItemOn(player, level, tool, InteractionHand.MAIN_HAND, hit(machine, Direction.EAST));
        assertEquals(Direction.EAST, TestAddonMod.MACHINE.get().getFacing(level, machine));
        player.setShiftKeyDown(true);
        player.gameMode.useItemOn(player, level, tool, InteractionHand.MAIN_HAND, hit(machine, Direction.WEST));
        assertTrue(level.getBlockState(machine).isAir());
        assertEquals(List.of(TestAddonMod.MACHINE_ITEM.get()), dropsAt(machine));
        player.setShiftKeyDown(false);
        // The turn and the removal cost 100 each, so 1000 becomes 800.
        assertEquals(800, charge(tool));

        GraviToolItem.setMode(tool, GraviToolItem.Mode.TREETAP);
        BlockPos log = new BlockPos(1041, 64, 0);
        level.setBlockAndUpdate(log, Ic2Blocks.RUBBER_LOG.defaultBlockState());
        for (int i = 0; i < 2; i++) {
            // Only the first click finds resin; the second, on the now dry log, drops nothing.
            player.gameMode.useItemOn(player, level, tool, InteractionHand.MAIN_HAND, hit(log, Direction.NORTH));
        }
        // The resin drops in the block on the clicked north side of the log.
        assertEquals(List.of(Ic2Items.RESIN), dropsAt(log.relative(Direction.NORTH)));
        assertFalse(level.getBlockState(log).getValue(RubberLogBlock.WET));

        GraviToolItem.setMode(tool, GraviToolItem.Mode.SCREWDRIVER);
        BlockPos furnace = new BlockPos(1042, 64, 0);
        level.setBlockAndUpdate(furnace, Blocks.FURNACE.defaultBlockState());
        player.gameMode.useItemOn(player, level, tool, InteractionHand.MAIN_HAND, hit(furnace, Direction.UP));
        // A plain click on the top face turns the furnace from its default facing to east.
        assertEquals(Direction.EAST, level.getBlockState(furnace).getValue(BlockStateProperties.HORIZONTAL_FACING));
        player.setShiftKeyDown(true);
        for (int i = 0; i < 2; i++) {
            player.gameMode.useItemOn(player, level, tool, InteractionHand.MAIN_HAND, hit(furnace, Direction.UP));
        }
        // Two sneaking turns from east land on west, the opposite side.
        assertEquals(Direction.WEST, level.getBlockState(furnace).getValue(BlockStateProperties.HORIZONTAL_FACING));
        player.setShiftKeyDown(false);

        pressModeKey();
        // Mode key plus a right click moves from screwdriver to hoe.
        player.gameMode.useItem(player, level, tool, InteractionHand.MAIN_HAND);
        assertEquals("Mode: Hoe", lastMessage());
        assertEquals(0.0F, ItemProperties.getProperty(tool, property).call(tool, level, player, 0));
        releaseKeys();
        BlockPos dirt = new BlockPos(1043, 64, 0);
        level.setBlockAndUpdate(dirt, Blocks.DIRT.defaultBlockState());
        player.gameMode.useItemOn(player, level, tool, InteractionHand.MAIN_HAND, hit(dirt, Direction.UP));
        assertSame(Blocks.FARMLAND, level.getBlockState(dirt).getBlock());
        // From 800: 50 for the one resin, 3 × 50 for the screwdriver turns, 50 for tilling; the
        // dry tap and the mode switch cost nothing.
        assertEquals(800 - 50 - 3 * 50 - 50, charge(tool));

        ItemStack empty = hold(GraviSuiteMod.GRAVITOOL.get(), 0);
        // The list is indexed by mode ordinal, so each mode is tried on the block it acts on.
        List<BlockState> before = List.of(Blocks.DIRT.defaultBlockState(), Ic2Blocks.RUBBER_LOG.defaultBlockState(),
                TestAddonMod.MACHINE.get().defaultBlockState(), Blocks.FURNACE.defaultBlockState());
        for (GraviToolItem.Mode mode : GraviToolItem.Mode.values()) {
            GraviToolItem.setMode(empty, mode);
            BlockPos pos = new BlockPos(1044 + mode.ordinal(), 64, 0);
            level.setBlockAndUpdate(pos, before.get(mode.ordinal()));
            assertEquals(InteractionResult.FAIL, player.gameMode.useItemOn(player, level, empty, InteractionHand.MAIN_HAND, hit(pos, Direction.NORTH)));
            assertEquals("Not enough energy", lastMessage());
            // The failed use must leave the very same state object in place.
            assertSame(before.get(mode.ordinal()), level.getBlockState(pos));
        }
    }

    @Test
    void modesCycleAroundAndSurviveSavingAndTheVajraResyncsSilkTouch() {
        ItemStack chainsaw = new ItemStack(GraviSuiteMod.ADVANCED_CHAINSAW.get());
        ItemStack tool = new ItemStack(GraviSuiteMod.GRAVITOOL.get());
        assertEquals(AdvancedChainsawItem.Mode.NORMAL, AdvancedChainsawItem.getMode(chainsaw));
        assertEquals(GraviToolItem.Mode.WRENCH, GraviToolItem.getMode(tool));
        // Three cycles bring the chainsaw back to NORMAL and move the GraviTool on to TREETAP;
        // save and parse show the mode is kept in the stack.
        for (int i = 0; i < 3; i++) {
            AdvancedChainsawItem.cycleMode(level, player, chainsaw);
            GraviToolItem.cycleMode(level, player, tool);
        }
        assertEquals(AdvancedChainsawItem.Mode.NORMAL, AdvancedChainsawItem.getMode(ItemStack.parseOptional(chainsaw.save())));
        assertEquals(GraviToolItem.Mode.TREETAP, GraviToolItem.getMode(ItemStack.parseOptional(tool.save())));
        // A stored mode of 7 is outside the enum, and getMode falls back to WRENCH.
        CustomData.update(DataComponents.CUSTOM_DATA, tool, tag -> tag.putInt("ToolMode", 7));
        assertEquals(GraviToolItem.Mode.WRENCH, GraviToolItem.getMode(tool));

        ItemStack vajra = new ItemStack(GraviSuiteMod.VAJRA.get());
        VajraItem.setSilkTouch(vajra, level, true);
        ItemStack loaded = ItemStack.parseOptional(vajra.save());
        Holder<Enchantment> silkTouch = level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SILK_TOUCH);
        // The saved stack comes back without the silk-touch enchantment, and an inventory tick
        // puts it back from the stored setting.
        assertEquals(0, EnchantmentHelper.getItemEnchantmentLevel(silkTouch, loaded));
        loaded.inventoryTick(level, player, 0, true);
        assertEquals(1, EnchantmentHelper.getItemEnchantmentLevel(silkTouch, loaded));
        VajraItem.toggleSilkTouch(level, player, loaded);
        assertEquals("Silk Touch: disabled", lastMessage());
        assertEquals(0, EnchantmentHelper.getItemEnchantmentLevel(silkTouch, loaded));
    }

    private ItemStack hold(Item item, double charge) {
        ItemStack stack = new ItemStack(item);
        // The tier of Integer.MAX_VALUE and the transfer-limit flag let the full amount in,
        // whatever the tool's tier.
        ElectricItem.manager.charge(stack, charge, Integer.MAX_VALUE, true, false);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    static double charge(ItemStack stack) {
        return ElectricItem.manager.getCharge(stack);
    }

    private void pressModeKey() {
        IC2.keyboard.processKeyUpdate(player, EnumSet.of(Key.MODE_SWITCH));
    }

    private String lastMessage() {
        // The newest message is last in the player's list.
        return player.shownMessages.get(player.shownMessages.size() - 1).getString();
    }

    /** Places the block and breaks it as the player; returns the items it dropped. */
    private List<Item> breakBlock(BlockPos pos, Block block) {
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        assertTrue(player.gameMode.destroyBlock(pos));
        return dropsAt(pos);
    }

    private List<Item> dropsAt(BlockPos pos) {
        List<Item> items = new ArrayList<>();
        for (Entity entity : level.getAllEntities()) {
            // Items are matched by the block they stand in, so each test breaks blocks at its own
            // positions to keep drops from mixing.
            if (entity instanceof ItemEntity item && entity.blockPosition().equals(pos)) {
                items.add(item.getItem().getItem());
            }
        }
        return items;
    }

    private static BlockHitResult hit(BlockPos pos, Direction face) {
        // The hit point is the block's centre on the given face.
        return new BlockHitResult(new Vec3(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5), face, pos, false);
    }
}
