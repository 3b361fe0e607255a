/*
 * Solar panel block entity. Each server tick it checks the sky above, adds day or night EU to its
 * store, and exposes its numbers to the panel menu through a ContainerData. Each generation rate
 * is the constructor's base rate times an IndustrialJS multiplier, read again on every call, so a
 * changed multiplier takes effect from the next tick. The sky flags set in serverTick are also
 * what the data object reports, so the menu shows the state of the last tick.
 */
package ic2.advsolar.blocks.entity;

import ic2.advsolar.gui.SolarPanelMenu;
import ic2.api.block.AddonEnergyBlockEntity;
import ic2.industrialjs.IndustrialJS;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Solar panel: makes its day rate while the sun is visible and its night rate under an open night
 * sky, up to its storage. The base class sends the EU out, at most maxOutput per tick.
 */
public class SolarPanelBlockEntity extends AddonEnergyBlockEntity implements MenuProvider {
    private final double dayEu;
    private final double nightEu;
    private boolean sunVisible;
    /**
     * True when the sky is open and there is no rain or thunder, as of the last server tick. It
     * also decides whether the night rate is reported at all.
     */
    private boolean openSky;

    /**
     * Data layout: stored EU, capacity, max output, day rate and night rate (all as generated, with
     * the IndustrialJS multipliers), each as a low and a high 16-bit half (indices 0..9), then 10 =
     * sun visible (1 or 0).
     */
    protected final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            if (index == 10) return sunVisible ? 1 : 0;
            // Indices come in pairs and index / 2 picks the value, so 6 and 7 both read the day
            // rate. Casting to long drops any fractional EU.
            long value = switch (index / 2) {
                case 0 -> (long) getStoredEu();
                case 1 -> (long) getCapacityEu();
                case 2 -> (long) getOutputLimitEuPerTick();
                case 3 -> (long) getDayGeneration();
                // The night rate reads as 0 while the sky is closed, but the day rate is always
                // reported.
                case 4 -> openSky ? (long) getNightGeneration() : 0L;
                default -> 0L;
            };
            // Same split as the quantum generator: the menu masks each half back with 0xFFFF.
            return (int) ((index % 2 == 0 ? value : value >> 16) & 0xFFFF);
        }
        @Override public void set(int index, int value) { /* server-authoritative */ }
        @Override public int getCount() { return SolarPanelMenu.DATA_COUNT; }
    };

    public SolarPanelBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state,
                                 double dayEu, double nightEu, double storageEu, int tier, double maxOutputEuPerTick) {
        super(type, pos, state, tier, storageEu, 0.0, maxOutputEuPerTick);
        this.dayEu = dayEu;
        this.nightEu = nightEu;
    }

    public double getDayGeneration() { return dayEu * IndustrialJS.getSolarDayMultiplier(); }
    public double getNightGeneration() { return nightEu * IndustrialJS.getSolarNightMultiplier(); }
    public boolean isSunVisible() { return sunVisible; }

    @Override
    public void serverTick() {
        // On the client the flags keep their defaults, so all generation happens on the server.
        if (level == null || level.isClientSide) return;
        // The solar helmet's rule: open sky above and no rain or thunder; day or night by isDay.
        openSky = level.canSeeSky(worldPosition.above()) && !level.isRaining() && !level.isThundering();
        sunVisible = openSky && level.isDay();
        if (openSky) {
            // addEu stops at the capacity.
            addEu(sunVisible ? getDayGeneration() : getNightGeneration());
        }
    }

    // MenuProvider
    @Override
    public Component getDisplayName() { return Component.translatable(getBlockState().getBlock().getDescriptionId()); }
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new SolarPanelMenu(containerId, playerInventory, this, dataAccess);
    }
}
