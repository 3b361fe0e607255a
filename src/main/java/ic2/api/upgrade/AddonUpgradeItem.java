/*
 * Minecraft item that acts as a full upgrade by handing most upgrade queries to one immutable
 * UpgradeDefinition, fixed once in a final field at construction. An item is made from a ready
 * definition, from one of the speed, energy-storage or transformer helpers, or through the nested
 * Builder. That Builder forwards every setter to an UpgradeDefinition.Builder and builds the
 * definition when the item is created. Three members ignore the definition: onTick does nothing,
 * onProcessEnd passes the outputs through, and getRedstoneInput returns its input.
 */
package ic2.api.upgrade;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class AddonUpgradeItem extends Item implements IFullUpgrade {
    private final UpgradeDefinition definition;

    public AddonUpgradeItem(Properties properties, UpgradeDefinition definition) {
        super(properties);
        // Fails fast with a NullPointerException naming "definition", so the delegating getters
        // below can use the field without null checks.
        this.definition = Objects.requireNonNull(definition, "definition");
    }

    /**
     * Only reached from Builder.build; the definition is snapshotted here, so setter calls made on
     * the builder afterwards do not change this item.
     */
    protected AddonUpgradeItem(Builder builder) {
        super(builder.properties);
        this.definition = builder.definitionBuilder.build();
    }

    public UpgradeDefinition getDefinition() {
        return this.definition;
    }

    public static Builder builder(Properties properties) {
        return new Builder(properties);
    }

    /**
     * Suitable only for Processing; the builder throws IllegalArgumentException unless
     * processTimeMultiplier is finite and above zero and energyDemandMultiplier is finite and at
     * least zero, e.g. (0.7, 1.6) is accepted but (0.0, 1.6) is not.
     */
    public static AddonUpgradeItem createSpeedUpgrade(Properties properties, double processTimeMultiplier, double energyDemandMultiplier) {
        return new AddonUpgradeItem(properties, UpgradeDefinition.speed(processTimeMultiplier, energyDemandMultiplier));
    }

    /**
     * Suitable only for EnergyStorage; the amount is not range-checked, so a negative value is
     * stored as given.
     */
    public static AddonUpgradeItem createEnergyStorageUpgrade(Properties properties, int extraEnergyStorage) {
        return new AddonUpgradeItem(properties, UpgradeDefinition.energyStorage(extraEnergyStorage));
    }

    /**
     * Suitable only for Transformer; extraTier is stored unchecked, like the other int modifiers.
     */
    public static AddonUpgradeItem createTransformerUpgrade(Properties properties, int extraTier) {
        return new AddonUpgradeItem(properties, UpgradeDefinition.transformer(extraTier));
    }

    @Override
    public boolean isSuitableFor(ItemStack stack, Set<UpgradableProperty> properties) {
        // A definition with an empty property set matches any block; otherwise one shared property
        // is enough.
        return this.definition.isSuitableFor(stack, properties);
    }

    @Override
    public boolean onTick(ItemStack stack, IUpgradableBlock block) {
        // No per-tick behaviour: the block and stack are left untouched and false is always
        // returned.
        return false;
    }

    @Override
    public Collection<ItemStack> onProcessEnd(ItemStack stack, IUpgradableBlock block, Collection<ItemStack> outputs) {
        // Returns the same collection it was given, so process outputs pass through unmodified.
        return outputs;
    }

    @Override
    public int getExtraProcessTime(ItemStack stack, IUpgradableBlock block) {
        return this.definition.getExtraProcessTime(stack, block);
    }

    @Override
    public double getProcessTimeMultiplier(ItemStack stack, IUpgradableBlock block) {
        return this.definition.getProcessTimeMultiplier(stack, block);
    }

    @Override
    public int getExtraEnergyDemand(ItemStack stack, IUpgradableBlock block) {
        return this.definition.getExtraEnergyDemand(stack, block);
    }

    @Override
    public double getEnergyDemandMultiplier(ItemStack stack, IUpgradableBlock block) {
        return this.definition.getEnergyDemandMultiplier(stack, block);
    }

    @Override
    public int getExtraEnergyStorage(ItemStack stack, IUpgradableBlock block) {
        return this.definition.getExtraEnergyStorage(stack, block);
    }

    @Override
    public double getEnergyStorageMultiplier(ItemStack stack, IUpgradableBlock block) {
        return this.definition.getEnergyStorageMultiplier(stack, block);
    }

    @Override
    public int getExtraTier(ItemStack stack, IUpgradableBlock block) {
        return this.definition.getExtraTier(stack, block);
    }

    @Override
    public int getAugmentation(ItemStack stack, IUpgradableBlock block) {
        return this.definition.getAugmentation(stack, block);
    }

    @Override
    public int getRangeAmplification(ItemStack stack, IUpgradableBlock block, int range) {
        // The definition adds its amplification to the incoming range, e.g. range 5 with
        // amplification 3 gives 8.
        return this.definition.getRangeAmplification(stack, block, range);
    }

    @Override
    public boolean modifiesRedstoneInput(ItemStack stack, IUpgradableBlock block) {
        // Only reports the flag; getRedstoneInput below returns the input unchanged whether the
        // flag is true or false.
        return this.definition.modifiesRedstoneInput(stack, block);
    }

    @Override
    public int getRedstoneInput(ItemStack stack, IUpgradableBlock block, int input) {
        return input;
    }

    /**
     * Same set the definition holds: either the empty set or an unmodifiable copy, so callers
     * cannot change it.
     */
    public Set<UpgradableProperty> getSuitableProperties() {
        return this.definition.getSuitableProperties();
    }

    /**
     * Collects settings in its own UpgradeDefinition.Builder; multiplier checks run when each
     * setter is called, not at build time.
     */
    public static class Builder {
        private final Properties properties;
        private final UpgradeDefinition.Builder definitionBuilder = UpgradeDefinition.builder();

        public Builder(Properties properties) {
            // Null properties are rejected here, before any item is constructed.
            this.properties = Objects.requireNonNull(properties, "properties");
        }

        /**
         * Adds to the properties given earlier instead of replacing them; repeated properties are
         * stored once.
         */
        public Builder suitableFor(UpgradableProperty... properties) {
            this.definitionBuilder.suitableFor(properties);
            return this;
        }

        public Builder extraProcessTime(int ticks) {
            this.definitionBuilder.extraProcessTime(ticks);
            return this;
        }

        /**
         * Throws IllegalArgumentException at once for NaN, infinity, zero or a negative value.
         */
        public Builder processTimeMultiplier(double multiplier) {
            this.definitionBuilder.processTimeMultiplier(multiplier);
            return this;
        }

        public Builder extraEnergyDemand(int extraEuPerTick) {
            this.definitionBuilder.extraEnergyDemand(extraEuPerTick);
            return this;
        }

        /**
         * Zero is allowed here, unlike the process time multiplier.
         */
        public Builder energyDemandMultiplier(double multiplier) {
            this.definitionBuilder.energyDemandMultiplier(multiplier);
            return this;
        }

        public Builder extraEnergyStorage(int extraEu) {
            this.definitionBuilder.extraEnergyStorage(extraEu);
            return this;
        }

        public Builder energyStorageMultiplier(double multiplier) {
            this.definitionBuilder.energyStorageMultiplier(multiplier);
            return this;
        }

        public Builder extraTier(int extraTier) {
            this.definitionBuilder.extraTier(extraTier);
            return this;
        }

        public Builder augmentation(int augmentation) {
            this.definitionBuilder.augmentation(augmentation);
            return this;
        }

        public Builder rangeAmplification(int rangeAmplification) {
            this.definitionBuilder.rangeAmplification(rangeAmplification);
            return this;
        }

        public Builder modifiesRedstone(boolean modifies) {
            this.definitionBuilder.modifiesRedstone(modifies);
            return this;
        }

        /**
         * Each call creates a new item with its own definition snapshot, so one builder can
         * produce several items.
         */
        public AddonUpgradeItem build() {
            return new AddonUpgradeItem(this);
        }
    }
}
