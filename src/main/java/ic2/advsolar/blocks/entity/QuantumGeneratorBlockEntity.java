/*
 * Runs a generator that adds a player-adjustable amount of EU to its own buffer each server tick
 * and offers up to that amount per tick to the energy network. The production and the output tier
 * are instance fields that the GUI can change through adjustProduction and setGeneratorTier. Both
 * are saved to NBT and synced to the menu through ContainerData.
 */
package ic2.advsolar.blocks.entity;

import ic2.advsolar.gui.QuantumGeneratorMenu;
import ic2.api.block.AddonEnergyBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Quantum Generator emitting an adjustable EU/t production, 32768 EU/t by default. */
public class QuantumGeneratorBlockEntity extends AddonEnergyBlockEntity implements MenuProvider {
    public static final double DEFAULT_PRODUCTION = 32768.0; // initial fixed production
    public static final double PRODUCTION = DEFAULT_PRODUCTION;
    public static final double CAPACITY = 100_000_000.0; // 100M EU buffer
    public static final int DEFAULT_TIER = 5; // starting voltage tier
    public static final int TIER = DEFAULT_TIER;
    /**
     * Kept between 0 and 1,000,000,000 by adjustProduction, so it fits in an int and in two 16-bit
     * sync parts.
     */
    private int production = (int) DEFAULT_PRODUCTION; // adjustable via GUI
    private int currentTier = DEFAULT_TIER; // dynamic output tier

    // Data access for GUI sync: indices: 0 production low16, 1 production high16, 2 currentTier, 3 always 1
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> production & 0xFFFF;
                // For example, 1,000,000,000 syncs as 51,712 at index 0 and 15,258 at index 1.
                case 1 -> (production >> 16) & 0xFFFF;
                case 2 -> currentTier;
                // Index 3 is always 1.
                case 3 -> 1;
                default -> 0;
            };
        }
        @Override public void set(int index, int value) { /* authoritative on server */ }
        @Override public int getCount() { return QuantumGeneratorMenu.DATA_COUNT; }
    };

    public QuantumGeneratorBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        // The super constructor gets the fixed TIER; the tier that is actually reported comes from
        // getSourceTier.
        super(type, pos, state, TIER, CAPACITY, 0.0, PRODUCTION);
    }

    public void adjustProduction(int delta) {
        // Adds in long arithmetic, so a large delta cannot wrap the int before it is clamped;
        // 999,999,000 plus 5,000 becomes 1,000,000,000.
        long newProd = (long) this.production + delta;
        if (newProd < 0) newProd = 0;
        if (newProd > 1_000_000_000L) newProd = 1_000_000_000L;
        this.production = (int) newProd;
    }
    public void setGeneratorTier(int tier) {
        // Tiers outside 1 to 5 are ignored, so the current tier stays as it was.
        if (tier >= 1 && tier <= 5) currentTier = tier; // ignore invalid
    }
    public int getProduction() { return production; }
    public int getCurrentTier() { return currentTier; }

    @Override
    public int getSourceTier() { return currentTier; }

    // Offers its current production, limited by the stored EU
    @Override public double getOfferedEnergy() { return Math.min(getStoredEu(), production); }

    @Override
    public void serverTick() {
        if (level == null || level.isClientSide) return;
        // Passive generation inside host so EU present for offered energy
        if (getStoredEu() < getCapacityEu() && production > 0) {
            // Adds no more than the free space, so a nearly full buffer fills exactly to capacity.
            addEu(Math.min(production, getCapacityEu() - getStoredEu()));
            setChanged();
        }
    }

    // MenuProvider
    @Override
    public Component getDisplayName() { return Component.translatable(getBlockState().getBlock().getDescriptionId()); }
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new QuantumGeneratorMenu(containerId, playerInventory, this, dataAccess);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("production")) this.production = tag.getInt("production");
        // Clamped to 1 to 5, the same range that setGeneratorTier allows; production is read back
        // without a clamp.
        if (tag.contains("currentTier")) this.currentTier = Math.max(1, Math.min(5, tag.getInt("currentTier")));
    }
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("production", production);
        tag.putInt("currentTier", currentTier);
    }
}
