/*
 * Runs a powered machine that turns one input item into a fixed output item once enough EU has
 * been applied to it. Recipes sit in one static list shared by every instance; lookups return the
 * first entry whose ingredient matches. Each server tick reads the input slot, sets the EU cost
 * from the matching recipe and a global multiplier, and then adds EU from the internal buffer
 * while the output slot has room. Cables can also add EU straight to the progress through
 * injectEnergy. When progress reaches the cost, one input is consumed and the output is added. The
 * GUI reads progress and cost through a ContainerData that splits each value into 16-bit pieces.
 */
package ic2.advsolar.blocks.entity;

import ic2.advsolar.gui.MolecularTransformerMenu;
import ic2.api.block.AddonEnergyBlockEntity;
import ic2.api.energy.tile.IEnergyEmitter;
import ic2.industrialjs.IndustrialJS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Container methods and the IItemHandler below both read and write the same two-slot items
 * list, so menus and pipes see one inventory.
 */
public class MolecularTransformerBlockEntity extends AddonEnergyBlockEntity implements MenuProvider, Container {
    public static final double MAX_INPUT_EU_PER_TICK = 32768.0; // max input buffer EU per tick from any tier cables
    public static final double CAPACITY = 250_000_000.0;        // 250M EU
    public static final int TIER = 5;                           // tier 5

    // Simple recipe record
    public record TransmutationRecipe(Ingredient input, ItemStack output, double euCost) {}

    // Global recipe list (mutable if addons wish to add more)
    private static final List<TransmutationRecipe> RECIPES = new ArrayList<>();
    
    // Allow external addons to register custom recipes.
    public static void registerRecipe(Ingredient input, ItemStack output, double euCost) {
        // Appends to the end of the list, and findRecipe returns the first match, so a new recipe
        // for an item that an earlier entry already matches is never chosen.
        RECIPES.add(new TransmutationRecipe(input, output, euCost));
    }

    public static void addRecipe(@Nullable TransmutationRecipe recipe) {
        if (recipe != null) RECIPES.add(recipe);
    }

    /**
     * A read-only view over the live list, so recipes registered later still show through it.
     */
    public static List<TransmutationRecipe> getRecipes() { return Collections.unmodifiableList(RECIPES); }

    /**
     * Uses the same first-match scan as findRecipe, so it is true exactly when findRecipe would
     * return a recipe.
     */
    public static boolean hasRecipeFor(@Nullable ItemStack stack) {
        if (stack == null || stack.isEmpty()) return false;
        for (TransmutationRecipe r : RECIPES) if (r.input().test(stack)) return true;
        return false;
    }

    @Nullable
    public static TransmutationRecipe findRecipe(@Nullable ItemStack stack) {
        if (stack == null || stack.isEmpty()) return null;
        for (TransmutationRecipe r : RECIPES) if (r.input().test(stack)) return r;
        return null;
    }

    static {
        // Default recipes
        RECIPES.add(new TransmutationRecipe(Ingredient.of(Items.COAL), new ItemStack(Items.DIAMOND), 9_000_000.0));
        RECIPES.add(new TransmutationRecipe(Ingredient.of(Items.CHARCOAL), new ItemStack(Items.COAL), 50_000.0));
        RECIPES.add(new TransmutationRecipe(Ingredient.of(Items.SKELETON_SKULL), new ItemStack(Items.WITHER_SKELETON_SKULL), 3_000_000.0));
        RECIPES.add(new TransmutationRecipe(Ingredient.of(Items.IRON_INGOT), new ItemStack(Items.GLOWSTONE_DUST, 2), 500_000.0));
        RECIPES.add(new TransmutationRecipe(Ingredient.of(Items.FLINT), new ItemStack(Items.GUNPOWDER), 70_000.0));
        RECIPES.add(new TransmutationRecipe(Ingredient.of(Items.SAND), new ItemStack(Items.CLAY), 50_000.0));
        RECIPES.add(new TransmutationRecipe(Ingredient.of(Items.DIRT), new ItemStack(Items.CLAY_BALL), 25_000.0));
        RECIPES.add(new TransmutationRecipe(Ingredient.of(Items.NETHERRACK), new ItemStack(Items.GUNPOWDER), 70_000.0));
        RECIPES.add(new TransmutationRecipe(Ingredient.of(Items.GUNPOWDER), new ItemStack(Items.REDSTONE), 70_000.0));
        RECIPES.add(new TransmutationRecipe(Ingredient.of(Items.ROTTEN_FLESH), new ItemStack(Items.LEATHER), 50_000.0));
        // The cost equals the full buffer, 250,000,000 EU before the multiplier; drawing the 32768
        // EU per tick cap from the buffer alone, that takes 7630 ticks.
        RECIPES.add(new TransmutationRecipe(Ingredient.of(Items.WITHER_SKELETON_SKULL), new ItemStack(Items.NETHER_STAR), CAPACITY));
        RECIPES.add(new TransmutationRecipe(Ingredient.of(Items.YELLOW_WOOL), new ItemStack(Items.GLOWSTONE), 500_000.0));
        RECIPES.add(new TransmutationRecipe(Ingredient.of(Items.BLUE_WOOL), new ItemStack(Items.LAPIS_BLOCK), 500_000.0));
        RECIPES.add(new TransmutationRecipe(Ingredient.of(Items.RED_WOOL), new ItemStack(Items.REDSTONE_BLOCK), 500_000.0));
    }

    // Internal inventory: slot 0 = input, slot 1 = output
    private final NonNullList<ItemStack> items = NonNullList.withSize(2, ItemStack.EMPTY);

    // Progress tracking
    private double progressEu = 0.0;   // EU applied toward current transmutation
    /**
     * Recomputed on every server tick from the input slot, so the saved value is only a display
     * value until the next tick.
     */
    private double requiredEu = 0.0;   // EU needed for current input, 0 if none/invalid
    private int lastEuInput = 0; // last EU injected

    // Sync data for GUI
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            // Progress is floored and clamped to zero before the cast, so negative or fractional
            // values never reach the bit shifts.
            long prog = (long) Math.max(0.0, Math.floor(progressEu));
            long req = (long) Math.max(0.0, Math.floor(requiredEu));
            return switch (index) {
                // Each of the three 16-bit parts fits a synced short; for example, progress 70000
                // gives 4464 at index 0, 1 at index 1 and 0 at index 2.
                case 0 -> (int) (prog & 0xFFFF);
                case 1 -> (int) ((prog >> 16) & 0xFFFF);
                case 2 -> (int) ((prog >> 32) & 0xFFFF);
                case 3 -> (int) (req & 0xFFFF);
                case 4 -> (int) ((req >> 16) & 0xFFFF);
                case 5 -> (int) ((req >> 32) & 0xFFFF);
                default -> 0;
            };
        }
        // Writes from the client are ignored; the values always come from the block entity's
        // fields.
        @Override public void set(int index, int value) { /* server-authoritative */ }
        @Override public int getCount() { return MolecularTransformerMenu.DATA_COUNT; }
    };

    // IItemHandler for pipes/hoppers
    private final IItemHandler itemHandler = new IItemHandler() {
        @Override public int getSlots() { return 2; }

        @Override
        public @NotNull ItemStack getStackInSlot(int slot) {
            return MolecularTransformerBlockEntity.this.items.get(slot);
        }

        @Override
        public @NotNull ItemStack insertItem(int slot, @NotNull ItemStack stack, boolean simulate) {
            // Only the input slot accepts items, and only items that some recipe matches; anything
            // else comes back unchanged.
            if (slot != 0 || stack.isEmpty()) return stack;
            if (findRecipe(stack) == null) return stack;
            ItemStack current = MolecularTransformerBlockEntity.this.items.get(0);
            if (current.isEmpty() || (ItemStack.isSameItemSameComponents(current, stack) && current.getCount() < current.getMaxStackSize())) {
                // Room is the stack's own max size when the slot is empty, otherwise the gap left
                // in the slot; for example, 60 coal in the slot and 10 offered inserts 4 and
                // returns 6.
                int maxInsert = current.isEmpty() ? stack.getMaxStackSize() : (current.getMaxStackSize() - current.getCount());
                int insertCount = Math.min(stack.getCount(), maxInsert);
                if (!simulate && insertCount > 0) {
                    if (current.isEmpty()) MolecularTransformerBlockEntity.this.items.set(0, stack.copyWithCount(insertCount));
                    else current.grow(insertCount);
                    setChanged();
                }
                // The remainder is a copy, so the caller's stack is never shrunk here.
                if (insertCount >= stack.getCount()) return ItemStack.EMPTY;
                ItemStack remaining = stack.copy();
                remaining.shrink(insertCount);
                return remaining;
            }
            return stack;
        }

        @Override
        public @NotNull ItemStack extractItem(int slot, int amount, boolean simulate) {
            // Only the output slot can be extracted, which stops pipes from pulling unprocessed
            // input back out.
            if (slot != 1 || MolecularTransformerBlockEntity.this.items.get(1).isEmpty() || amount <= 0) return ItemStack.EMPTY;
            ItemStack out = MolecularTransformerBlockEntity.this.items.get(1);
            int extractCount = Math.min(amount, out.getCount());
            ItemStack result = out.copyWithCount(extractCount);
            if (!simulate) { out.shrink(extractCount); setChanged(); }
            return result;
        }

        @Override public int getSlotLimit(int slot) { return 64; }
        @Override public boolean isItemValid(int slot, @NotNull ItemStack stack) { return slot == 0 && findRecipe(stack) != null; }
    };

    public MolecularTransformerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        // The two rates after the capacity are the input cap and 0, the reverse of the generator,
        // which passes 0 and its production.
        super(type, pos, state, TIER, CAPACITY, MAX_INPUT_EU_PER_TICK, 0.0D);
    }

    public IItemHandler getItemHandler() { return itemHandler; }

    public double getProgressEu() { return progressEu; }
    public double getRequiredEu() { return requiredEu; }
    /**
     * Both conditions are needed: requiredEu can still hold an old cost for one tick after the
     * slot empties, before serverTick resets it.
     */
    public boolean isWorking() { return requiredEu > 0.0 && !items.get(0).isEmpty(); }

    /**
     * Refuses cable energy once progress has reached the cost, so nothing arrives while the output
     * is waiting for room.
     */
    @Override
    public boolean acceptsEnergyFrom(IEnergyEmitter emitter, Direction side) { return isWorking() && progressEu < requiredEu; }
    @Override
    public double getDemandedEnergy() {
        if (!isWorking()) return 0.0;
        double remaining = Math.max(0.0, requiredEu - progressEu);
        // Demand is the EU left for the current item, capped per tick; for example, 40,000 of
        // 50,000 done asks for 10,000.
        return Math.min(MAX_INPUT_EU_PER_TICK, remaining);
    }
    @Override
    public double injectEnergy(Direction from, double amount, double voltage) {
        if (!isWorking() || amount <= 0) return amount;
        double needed = requiredEu - progressEu;
        // Injected EU goes straight into progress, not the buffer; with 10,000 needed and 32768
        // offered, 10,000 is accepted and 22,768 is returned.
        double accepted = Math.min(amount, Math.min(MAX_INPUT_EU_PER_TICK, needed));
        if (accepted > 0) { progressEu += accepted; lastEuInput = (int)accepted; setChanged(); }
        return Math.max(0.0, amount - accepted);
    }

    @Override
    public void serverTick() {
        // Progress, recipe choice and crafting happen only on the logical server.
        if (level == null || level.isClientSide) return;

        // Determine required EU based on current input
        ItemStack input = items.get(0);
        if (!input.isEmpty()) {
            TransmutationRecipe recipe = findRecipe(input);
            if (recipe != null) {
                // The cost is recomputed on every tick, so a change to the multiplier takes effect
                // on the current item right away.
                requiredEu = recipe.euCost() * IndustrialJS.getMolecularTransformerMultiplier();
                // Prepare output slot check
                ItemStack recipeOut = recipe.output();
                ItemStack currentOut = items.get(1);
                // Output must be empty or the same item with room for the whole recipe output; for
                // example, 63 glowstone dust plus the 2 from iron gives 65, which is over 64, so
                // the machine stalls.
                boolean canFit = currentOut.isEmpty() || (ItemStack.isSameItemSameComponents(currentOut, recipeOut) && currentOut.getCount() + recipeOut.getCount() <= currentOut.getMaxStackSize());
                if (canFit) {
                    // Pull EU from local buffer and apply within tick budget
                    double remaining = requiredEu - progressEu;
                    if (getStoredEu() > 0 && remaining > 0) {
                        // Takes the smallest of the EU still needed, the stored EU and the
                        // per-tick cap; with a multiplier of 1, coal needs 9,000,000 EU, which
                        // takes 275 ticks when it all comes from the buffer.
                        double canDraw = Math.min(remaining, Math.min(getStoredEu(), MAX_INPUT_EU_PER_TICK));
                        if (canDraw > 0) {
                            removeEu(canDraw);
                            progressEu += canDraw;
                            setChanged();
                        }
                    }
                    // Progress never goes past the cost, because both sources cap what they add at
                    // the amount still needed, so resetting it to zero loses no EU.
                    if (progressEu >= requiredEu) {
                        // Consume one input and produce output
                        progressEu = 0.0;
                        input.shrink(1);
                        // The recipe output is copied, because it is the shared stack stored in
                        // the static recipe.
                        if (currentOut.isEmpty()) items.set(1, recipeOut.copy()); else currentOut.grow(recipeOut.getCount());
                        setChanged();
                    }
                }
            } else {
                // An input with no recipe, for example one placed through setItem, clears both
                // values, so the machine stops demanding energy.
                requiredEu = 0.0;
                progressEu = 0.0;
            }
        } else {
            requiredEu = 0.0;
            progressEu = 0.0;
        }
    }

    // MenuProvider
    @Override
    public Component getDisplayName() { return Component.translatable(this.getBlockState().getBlock().getDescriptionId()); }
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        // The menu gets this entity as its inventory and the 16-bit ContainerData for the progress
        // bar.
        return new MolecularTransformerMenu(containerId, playerInventory, this, dataAccess);
    }

    // Container
    @Override public int getContainerSize() { return items.size(); }
    @Override public boolean isEmpty() { for (ItemStack item : items) if (!item.isEmpty()) return false; return true; }
    @Override public ItemStack getItem(int slot) { return items.get(slot); }
    /**
     * Only marks the entity changed when something was actually removed.
     */
    @Override public ItemStack removeItem(int slot, int amount) { ItemStack result = ContainerHelper.removeItem(items, slot, amount); if (!result.isEmpty()) setChanged(); return result; }
    /**
     * Does not call setChanged.
     */
    @Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, slot); }
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); setChanged(); }
    @Override public boolean stillValid(Player player) { return Container.stillValidBlockEntity(this, player); }
    @Override public void clearContent() { items.clear(); setChanged(); }

    // Save/load
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing keys read back as 0, which the next tick recomputes anyway.
        progressEu = tag.getDouble("progressEu");
        requiredEu = tag.getDouble("requiredEu");
        // Clearing first keeps slots that are missing from the tag empty, instead of keeping the
        // stacks that were there before.
        items.clear();
        ContainerHelper.loadAllItems(tag, items, registries);
    }
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putDouble("progressEu", progressEu);
        tag.putDouble("requiredEu", requiredEu);
        ContainerHelper.saveAllItems(tag, items, registries);
    }
}
