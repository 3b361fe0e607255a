// Stand-in for Minecraft's Block: only what this project uses.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class Block extends BlockBehaviour implements ItemLike {
    /** setBlock flags: tell the neighbours (1) and the clients (2). */
    public static final int UPDATE_ALL = 3;

    /** The block item of each block, filled as block items are made. */
    public static final Map<Block, Item> BY_BLOCK_ITEM = new IdentityHashMap<>();
    private static final List<BlockState> STATE_IDS = new ArrayList<>();

    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        this.stateDefinition = builder.create(BlockState::new);
        this.defaultState = stateDefinition.any();
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}

    public final BlockState defaultBlockState() { return defaultState; }

    protected final void registerDefaultState(BlockState state) { this.defaultState = state; }

    /** The state a player places. */
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultState; }

    /**
     * Each call gives a new holder, so two calls never return the same object; Minecraft's block
     * keeps a single holder.
     */
    public Holder.Reference<Block> builtInRegistryHolder() { return new Holder.Reference<>(Registries.BLOCK, this); }

    /** The network id of a state, given in the order states are first asked for. */
    public static int getId(BlockState state) {
        // Minecraft numbers every state once, at registration; here ids follow the order of first
        // lookup, found by a linear scan.
        int id = STATE_IDS.indexOf(state);
        if (id < 0) {
            STATE_IDS.add(state);
            id = STATE_IDS.size() - 1;
        }
        return id;
    }

    /**
     * What the block drops when broken with the tool, as its loot table says. Only vanilla blocks have
     * one here (the project ships none): itself with silk touch, else the item of the block it drops
     * like (its own by default); nothing when that is air.
     */
    public static List<ItemStack> getDrops(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        Block block = state.getBlock();
        if (!BuiltInRegistries.BLOCK.getKey(block).getNamespace().equals("minecraft")) return List.of();
        Holder<net.minecraft.world.item.enchantment.Enchantment> silkTouch =
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.SILK_TOUCH);
        Block dropped = block.dropsLike() == null || EnchantmentHelper.getItemEnchantmentLevel(silkTouch, tool) > 0 ? block : block.dropsLike();
        ItemStack stack = new ItemStack(dropped.asItem());
        return stack.isEmpty() ? List.of() : List.of(stack);
    }

    public static void dropResources(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        getDrops(state, level, pos, blockEntity, entity, tool).forEach(stack -> popResource(level, pos, stack));
    }

    /** Drops the stack as an item entity in the middle of the block. */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        // The item always lands at the exact centre, with no random offset, pickup delay or
        // doTileDrops check, all of which Minecraft applies.
        if (!level.isClientSide && !stack.isEmpty()) level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }

    @Override public Item asItem() { return BY_BLOCK_ITEM.getOrDefault(this, Items.AIR); }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
