/*
 * Contract for an upgrade item stack sitting in a machine. isSuitableFor says whether it fits a
 * machine with the given property set. onTick and onProcessEnd let it act each tick or rewrite the
 * outputs of a finished process. The getters return additive and multiplicative changes to process
 * time, energy demand, energy storage and tier, plus changes to range and redstone input.
 */
package ic2.api.upgrade;

import java.util.Collection;
import java.util.Set;

import net.minecraft.world.item.ItemStack;

/**
 * An upgrade item: what it changes in the machine it sits in.
 */
public interface IFullUpgrade {
    boolean isSuitableFor(ItemStack stack, Set<UpgradableProperty> properties);

    boolean onTick(ItemStack stack, IUpgradableBlock block);

    Collection<ItemStack> onProcessEnd(ItemStack stack, IUpgradableBlock block, Collection<ItemStack> outputs);

    int getExtraProcessTime(ItemStack stack, IUpgradableBlock block);

    double getProcessTimeMultiplier(ItemStack stack, IUpgradableBlock block);

    int getExtraEnergyDemand(ItemStack stack, IUpgradableBlock block);

    double getEnergyDemandMultiplier(ItemStack stack, IUpgradableBlock block);

    int getExtraEnergyStorage(ItemStack stack, IUpgradableBlock block);

    double getEnergyStorageMultiplier(ItemStack stack, IUpgradableBlock block);

    int getExtraTier(ItemStack stack, IUpgradableBlock block);

    int getAugmentation(ItemStack stack, IUpgradableBlock block);

    int getRangeAmplification(ItemStack stack, IUpgradableBlock block, int range);

    boolean modifiesRedstoneInput(ItemStack stack, IUpgradableBlock block);

    int getRedstoneInput(ItemStack stack, IUpgradableBlock block, int input);
}
