/*
 * Immutable record of an upgrade's effects: the upgradable properties it applies to, additive and
 * multiplicative modifiers for process time, energy demand and energy storage, tier, augmentation
 * and range offsets, and a redstone flag. The private constructor means instances come only from
 * the nested Builder. That Builder starts from neutral values (zero offsets, 1.0 multipliers,
 * false), validates multipliers as they are set and copies its state on build. The speed,
 * energyStorage and transformer presets are builder shortcuts. The getters take the upgrade stack
 * and parent block but return stored values; only the range getter combines its argument.
 */
package ic2.api.upgrade;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import net.minecraft.world.item.ItemStack;

public final class UpgradeDefinition {
    /**
     * An empty set means the upgrade fits any block; see isSuitableFor.
     */
    private final Set<UpgradableProperty> suitableProperties;
    private final int extraProcessTime;
    private final double processTimeMultiplier;
    private final int extraEnergyDemand;
    private final double energyDemandMultiplier;
    private final int extraEnergyStorage;
    private final double energyStorageMultiplier;
    private final int extraTier;
    private final int augmentation;
    private final int rangeAmplification;
    private final boolean modifiesRedstone;

    private UpgradeDefinition(Builder builder) {
        // Copies into a new EnumSet wrapped unmodifiable, so later builder changes cannot leak
        // into a built definition and callers cannot mutate it.
        this.suitableProperties = builder.suitableProperties.isEmpty() ? Collections.emptySet() : Collections.unmodifiableSet(EnumSet.copyOf(builder.suitableProperties));
        this.extraProcessTime = builder.extraProcessTime;
        this.processTimeMultiplier = builder.processTimeMultiplier;
        this.extraEnergyDemand = builder.extraEnergyDemand;
        this.energyDemandMultiplier = builder.energyDemandMultiplier;
        this.extraEnergyStorage = builder.extraEnergyStorage;
        this.energyStorageMultiplier = builder.energyStorageMultiplier;
        this.extraTier = builder.extraTier;
        this.augmentation = builder.augmentation;
        this.rangeAmplification = builder.rangeAmplification;
        this.modifiesRedstone = builder.modifiesRedstone;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every other field keeps its neutral default, e.g. speed(0.7, 1.6) changes only the two
     * multipliers and fits only Processing blocks.
     */
    public static UpgradeDefinition speed(double processTimeMultiplier, double energyDemandMultiplier) {
        return builder()
                .suitableFor(UpgradableProperty.Processing)
                .processTimeMultiplier(processTimeMultiplier)
                .energyDemandMultiplier(energyDemandMultiplier)
                .build();
    }

    public static UpgradeDefinition energyStorage(int extraEnergyStorage) {
        return builder()
                .suitableFor(UpgradableProperty.EnergyStorage)
                .extraEnergyStorage(extraEnergyStorage)
                .build();
    }

    public static UpgradeDefinition transformer(int extraTier) {
        return builder()
                .suitableFor(UpgradableProperty.Transformer)
                .extraTier(extraTier)
                .build();
    }

    /**
     * True when the suitable set is empty or shares at least one property with upgradables. With
     * {Processing}, a block offering {Processing, Transformer} matches but {EnergyStorage} does
     * not. The upgrade stack is not consulted, and upgradables must be non-null whenever the
     * suitable set is non-empty.
     */
    public boolean isSuitableFor(ItemStack upgrade, Set<UpgradableProperty> upgradables) {
        if (this.suitableProperties.isEmpty()) {
            return true;
        }

        for (UpgradableProperty prop : this.suitableProperties) {
            if (upgradables.contains(prop)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Both arguments are ignored; each getter returns the value fixed at build time, the same for
     * every stack and block.
     */
    public int getExtraProcessTime(ItemStack upgrade, IUpgradableBlock parent) {
        return this.extraProcessTime;
    }

    public double getProcessTimeMultiplier(ItemStack upgrade, IUpgradableBlock parent) {
        return this.processTimeMultiplier;
    }

    public int getExtraEnergyDemand(ItemStack upgrade, IUpgradableBlock parent) {
        return this.extraEnergyDemand;
    }

    public double getEnergyDemandMultiplier(ItemStack upgrade, IUpgradableBlock parent) {
        return this.energyDemandMultiplier;
    }

    public int getExtraEnergyStorage(ItemStack upgrade, IUpgradableBlock parent) {
        return this.extraEnergyStorage;
    }

    public double getEnergyStorageMultiplier(ItemStack upgrade, IUpgradableBlock parent) {
        return this.energyStorageMultiplier;
    }

    public int getExtraTier(ItemStack upgrade, IUpgradableBlock parent) {
        return this.extraTier;
    }

    public int getAugmentation(ItemStack upgrade, IUpgradableBlock parent) {
        return this.augmentation;
    }

    public int getRangeAmplification(ItemStack upgrade, IUpgradableBlock parent, int range) {
        // Plain int addition with no clamping, e.g. range 8 with amplification -3 gives 5; very
        // large values wrap around on overflow.
        return range + this.rangeAmplification;
    }

    public boolean modifiesRedstoneInput(ItemStack upgrade, IUpgradableBlock parent) {
        return this.modifiesRedstone;
    }

    public Set<UpgradableProperty> getSuitableProperties() {
        return this.suitableProperties;
    }

    public static class Builder {
        /**
         * EnumSet, so order follows the enum declaration, duplicates collapse, and a null element
         * is rejected with a NullPointerException.
         */
        private final Set<UpgradableProperty> suitableProperties = EnumSet.noneOf(UpgradableProperty.class);
        /**
         * These defaults are neutral: a definition built with no setters changes nothing and fits
         * every block.
         */
        private int extraProcessTime = 0;
        private double processTimeMultiplier = 1.0D;
        private int extraEnergyDemand = 0;
        private double energyDemandMultiplier = 1.0D;
        private int extraEnergyStorage = 0;
        private double energyStorageMultiplier = 1.0D;
        private int extraTier = 0;
        private int augmentation = 0;
        private int rangeAmplification = 0;
        private boolean modifiesRedstone = false;

        public Builder suitableFor(UpgradableProperty... properties) {
            // Accumulates across calls rather than replacing earlier properties.
            Collections.addAll(this.suitableProperties, properties);
            return this;
        }

        /**
         * The int setters perform no checks, so zero or negative offsets are stored as given.
         */
        public Builder extraProcessTime(int ticks) {
            this.extraProcessTime = ticks;
            return this;
        }

        public Builder processTimeMultiplier(double multiplier) {
            // Zero is rejected here, while the energy multipliers below accept it.
            if (!Double.isFinite(multiplier) || multiplier <= 0.0D) {
                throw new IllegalArgumentException("processTimeMultiplier must be finite and positive");
            }

            this.processTimeMultiplier = multiplier;
            return this;
        }

        public Builder extraEnergyDemand(int extraEuPerTick) {
            this.extraEnergyDemand = extraEuPerTick;
            return this;
        }

        public Builder energyDemandMultiplier(double multiplier) {
            // Zero is allowed, so demand can be scaled down to nothing; NaN, infinities and
            // negatives throw.
            if (!Double.isFinite(multiplier) || multiplier < 0.0D) {
                throw new IllegalArgumentException("energyDemandMultiplier must be finite and non-negative");
            }

            this.energyDemandMultiplier = multiplier;
            return this;
        }

        public Builder extraEnergyStorage(int extraEu) {
            this.extraEnergyStorage = extraEu;
            return this;
        }

        public Builder energyStorageMultiplier(double multiplier) {
            // Same rule as the energy demand multiplier: finite and at least zero.
            if (!Double.isFinite(multiplier) || multiplier < 0.0D) {
                throw new IllegalArgumentException("energyStorageMultiplier must be finite and non-negative");
            }

            this.energyStorageMultiplier = multiplier;
            return this;
        }

        public Builder extraTier(int extraTier) {
            this.extraTier = extraTier;
            return this;
        }

        public Builder augmentation(int augmentation) {
            this.augmentation = augmentation;
            return this;
        }

        public Builder rangeAmplification(int rangeAmplification) {
            this.rangeAmplification = rangeAmplification;
            return this;
        }

        public Builder modifiesRedstone(boolean modifies) {
            this.modifiesRedstone = modifies;
            return this;
        }

        /**
         * The builder stays usable after build; each call produces an independent snapshot.
         */
        public UpgradeDefinition build() {
            return new UpgradeDefinition(this);
        }
    }
}
