/*
 * Holds script-tunable settings for machines, generators, tools, armor, reactors, crops and loot
 * as static state, and passes custom machine recipes on to IndustrialJSRecipeRegistry. Each scalar
 * setting lives in a volatile field. Its setter clamps or rejects the input, and a plain getter
 * reads it back. Per-item settings live in concurrent maps and sets keyed by trimmed, lower-cased
 * patterns. Stack lookups test those patterns one by one through ItemParser.matches and fall back
 * to a default when none match. Recipe methods return one shared instance so calls can be chained,
 * and reset puts every field and collection back to its starting value.
 */
package ic2.industrialjs;

import ic2.core.Ic2Potion;
import ic2.core.item.armor.ItemArmorHazmat;
import ic2.core.ref.Ic2RecipeTypes;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * All state and behaviour are static; the only object ever made is the shared instance near the
 * end, which exists so that script calls can be chained.
 */
public class IndustrialJS {

	/**
	 * Fuel rod values stored per pattern. The setters keep both multipliers at 0 or above.
	 * setFuelRodStats and setFuelRodLifespan keep the lifespan at 1 or above.
	 */
	public record FuelRodStats(double powerMultiplier, double heatMultiplier, int lifespan) {
	}

	/**
	 * Radiation effect for one pattern. durationSeconds is in seconds and becomes ticks by
	 * multiplying by 20 in checkRadioactiveInventory. addRadioactiveItem keeps it at least 1 and
	 * the amplifier at least 0.
	 */
	public record RadioactiveItem(int durationSeconds, int amplifier) {
	}

	/**
	 * Per-rotor values. getRotorEfficiencyMultiplier multiplies efficiencyMultiplier by the global
	 * rotor multiplier, while minWind and maxWind are returned as stored.
	 */
	public record RotorStats(double efficiencyMultiplier, int minWind, int maxWind) {
	}

	/**
	 * One extra loot roll. item is kept exactly as given, string or stack, and is parsed by
	 * ItemParser.parseOutput each time the entry is applied, not when it is added.
	 */
	public record StructureLootEntry(Object item, float chance, int minCount, int maxCount) {
	}

	/**
	 * Each scalar is volatile, so a write from a script thread is seen by the next read on any
	 * other thread. The starting values here must stay equal to the ones reset assigns, or a
	 * reload would change defaults.
	 */
	private static volatile double generatorMultiplier = 1.0;
	private static volatile double solarDayMultiplier = 1.0;
	private static volatile double solarNightMultiplier = 1.0;
	private static volatile double machineConsumptionMultiplier = 1.0;
	private static volatile double machineSpeedMultiplier = 1.0;
	private static volatile double molecularTransformerMultiplier = 1.0;
	/**
	 * Starts at 2.0 and, unlike the multipliers, is never clamped: setEuToFeRatio keeps the old
	 * value when given a bad one.
	 */
	private static volatile double euToFeRatio = 2.0;
	private static volatile boolean losslessWrench = false;
	/**
	 * Starts at 8; setRecyclerScrapChance never lets it drop below 1.
	 */
	private static volatile int recyclerScrapChance = 8;
	private static volatile double teleporterCostMultiplier = 1.0;
	private static volatile boolean teleporterCrossDimension = true;
	/**
	 * Flat cost kept apart from teleporterCostMultiplier. Neither setter changes the other value.
	 */
	private static volatile double teleporterCrossDimensionFlatCost = 1_000_000.0;
	private static volatile double nuclearReactorMultiplier = 1.0;
	private static volatile double reactorExplosionMultiplier = 1.0;
	private static volatile double reactorHeatMultiplier = 1.0;
	private static volatile double uuEnergyMultiplier = 1.0;
	private static volatile double matterAmplifierMultiplier = 1.0;
	private static volatile boolean radiationDisabled = false;
	private static volatile double miningSpeedMultiplier = 1.0;
	private static volatile double armorAbsorptionMultiplier = 1.0;
	private static volatile double armorEnergyCostMultiplier = 1.0;
	private static volatile double nanoSaberActiveDamage = 20.0;
	private static volatile double nanoSaberPassiveDamage = 4.0;
	private static volatile double nanoSaberEnergyPerHit = 400.0;
	private static volatile double nanoSaberArmorBypass = 0.0;
	private static volatile boolean laserExplosiveDestruction = true;
	private static volatile boolean quantumSuitVoidProtection = true;
	private static volatile double quantumSprintMultiplier = 1.0;
	private static volatile double quantumJumpMultiplier = 1.0;
	private static volatile double machineVolumeMultiplier = 1.0;
	private static volatile boolean audioDisabled = false;
	private static volatile double batchCrafterSpeedMultiplier = 1.0;
	private static volatile double batchCrafterEnergyMultiplier = 1.0;
	private static volatile int batchCrafterCapacity = 20_000;
	private static volatile double solarHelmetMultiplier = 1.0;
	private static volatile double jetpackThrustMultiplier = 1.0;
	private static volatile double jetpackHeightMultiplier = 1.0;
	private static volatile double jetpackEnergyCostMultiplier = 1.0;
	private static volatile double jetpackBoostMultiplier = 1.0;
	private static volatile double rotorEfficiencyMultiplier = 1.0;
	private static volatile double overclockerSpeedMultiplier = 1.0;
	private static volatile double overclockerEnergyMultiplier = 1.0;
	private static volatile int energyStorageUpgradeBonus = 10_000;
	private static volatile int transformerUpgradeTierBonus = 1;
	private static volatile double terraformerEnergyMultiplier = 1.0;
	private static volatile double terraformerRangeMultiplier = 1.0;
	private static volatile double cropGrowthMultiplier = 1.0;
	private static volatile double cropStatGainMultiplier = 1.0;
	private static volatile double cropCrossingChance = 1.0;
	/**
	 * Each adder trims and lower-cases its key, so keys differing only in case or outer spaces
	 * share one entry. ConcurrentHashMap iteration order is unspecified, so when several patterns
	 * match the same stack, which entry a lookup returns is not decided by the order they were
	 * added.
	 */
	private static final Map<String, Double> machineMultipliers = new ConcurrentHashMap<>();
	private static final Set<String> recyclerBlacklist = ConcurrentHashMap.newKeySet();
	private static final Set<String> hazmatItems = ConcurrentHashMap.newKeySet();
	private static final Set<String> hazmatSuits = ConcurrentHashMap.newKeySet();
	private static final Set<String> muteTools = ConcurrentHashMap.newKeySet();
	private static final Map<String, Double> drillMiningSpeeds = new ConcurrentHashMap<>();
	private static final Map<String, Integer> drillEnergyCosts = new ConcurrentHashMap<>();
	private static final Map<String, ItemStack> laserSmeltRecipes = new ConcurrentHashMap<>();
	private static final Map<String, Integer> storageCapacities = new ConcurrentHashMap<>();
	private static final Map<String, Integer> storageOutputs = new ConcurrentHashMap<>();
	private static final Map<String, FuelRodStats> fuelRodStats = new ConcurrentHashMap<>();
	private static final Map<String, RadioactiveItem> radioactiveItems = new ConcurrentHashMap<>();
	private static final Map<String, Double> solarHelmetMultipliers = new ConcurrentHashMap<>();
	private static final Map<String, RotorStats> rotorStats = new ConcurrentHashMap<>();
	private static final Map<String, Double> armorCapacities = new ConcurrentHashMap<>();
	private static final Map<String, Double> armorTransferLimits = new ConcurrentHashMap<>();
	/**
	 * Each pattern maps to a CopyOnWriteArrayList, so applyStructureLoot can walk a list while
	 * another thread appends to it without a ConcurrentModificationException.
	 */
	private static final Map<String, List<StructureLootEntry>> structureLoot = new ConcurrentHashMap<>();

	/**
	 * Puts back every scalar's starting value and clears all seventeen collections. The writes
	 * happen one after another, not as one step, so a reader on another thread can briefly see
	 * some settings reset and others still changed. A new field needs a line here as well as its
	 * initializer.
	 */
	public static void reset() {
		generatorMultiplier = 1.0;
		solarDayMultiplier = 1.0;
		solarNightMultiplier = 1.0;
		machineConsumptionMultiplier = 1.0;
		machineSpeedMultiplier = 1.0;
		molecularTransformerMultiplier = 1.0;
		euToFeRatio = 2.0;
		losslessWrench = false;
		recyclerScrapChance = 8;
		teleporterCostMultiplier = 1.0;
		teleporterCrossDimension = true;
		teleporterCrossDimensionFlatCost = 1_000_000.0;
		nuclearReactorMultiplier = 1.0;
		reactorExplosionMultiplier = 1.0;
		reactorHeatMultiplier = 1.0;
		uuEnergyMultiplier = 1.0;
		matterAmplifierMultiplier = 1.0;
		radiationDisabled = false;
		miningSpeedMultiplier = 1.0;
		armorAbsorptionMultiplier = 1.0;
		armorEnergyCostMultiplier = 1.0;

		nanoSaberActiveDamage = 20.0;
		nanoSaberPassiveDamage = 4.0;
		nanoSaberEnergyPerHit = 400.0;
		nanoSaberArmorBypass = 0.0;
		laserExplosiveDestruction = true;
		quantumSuitVoidProtection = true;
		quantumSprintMultiplier = 1.0;
		quantumJumpMultiplier = 1.0;
		machineVolumeMultiplier = 1.0;
		audioDisabled = false;
		batchCrafterSpeedMultiplier = 1.0;
		batchCrafterEnergyMultiplier = 1.0;
		batchCrafterCapacity = 20_000;
		solarHelmetMultiplier = 1.0;
		jetpackThrustMultiplier = 1.0;
		jetpackHeightMultiplier = 1.0;
		jetpackEnergyCostMultiplier = 1.0;
		jetpackBoostMultiplier = 1.0;
		rotorEfficiencyMultiplier = 1.0;
		overclockerSpeedMultiplier = 1.0;
		overclockerEnergyMultiplier = 1.0;
		energyStorageUpgradeBonus = 10_000;
		transformerUpgradeTierBonus = 1;
		terraformerEnergyMultiplier = 1.0;
		terraformerRangeMultiplier = 1.0;
		cropGrowthMultiplier = 1.0;
		cropStatGainMultiplier = 1.0;
		cropCrossingChance = 1.0;
		machineMultipliers.clear();
		recyclerBlacklist.clear();
		hazmatItems.clear();
		hazmatSuits.clear();
		muteTools.clear();
		drillMiningSpeeds.clear();
		drillEnergyCosts.clear();
		laserSmeltRecipes.clear();
		storageCapacities.clear();
		storageOutputs.clear();
		fuelRodStats.clear();
		radioactiveItems.clear();
		solarHelmetMultipliers.clear();
		rotorStats.clear();
		armorCapacities.clear();
		armorTransferLimits.clear();
		structureLoot.clear();
	}

	public static double getGeneratorMultiplier() {
		return generatorMultiplier;
	}

	/**
	 * Negative inputs become 0. Many multiplier setters below use this same floor of 0. Speed-like
	 * ones use 0.01 or 0.1 instead, and the UU energy setter uses 0.001.
	 */
	public static void setGeneratorMultiplier(double mult) {
		generatorMultiplier = Math.max(0.0, mult);
	}

	public static double getSolarDayMultiplier() {
		return solarDayMultiplier;
	}

	public static void setSolarDayMultiplier(double mult) {
		solarDayMultiplier = Math.max(0.0, mult);
	}

	public static double getSolarNightMultiplier() {
		return solarNightMultiplier;
	}

	public static void setSolarNightMultiplier(double mult) {
		solarNightMultiplier = Math.max(0.0, mult);
	}

	/**
	 * Goes through both setters so each value gets the same clamp. These are two separate volatile
	 * writes, so a reader between them can see new day and old night values.
	 */
	public static void setSolarMultiplier(double mult) {
		setSolarDayMultiplier(mult);
		setSolarNightMultiplier(mult);
	}

	public static double getMachineConsumptionMultiplier() {
		return machineConsumptionMultiplier;
	}

	public static void setMachineConsumptionMultiplier(double mult) {
		machineConsumptionMultiplier = Math.max(0.0, mult);
	}

	public static double getMachineSpeedMultiplier() {
		return machineSpeedMultiplier;
	}

	public static void setMachineSpeedMultiplier(double mult) {
		// The floor is 0.01 rather than 0, so the stored value stays positive. For example, 0 or
		// -3 are both stored as 0.01.
		machineSpeedMultiplier = Math.max(0.01, mult);
	}

	public static double getMolecularTransformerMultiplier() {
		return molecularTransformerMultiplier;
	}

	public static void setMolecularTransformerMultiplier(double mult) {
		molecularTransformerMultiplier = Math.max(0.0, mult);
	}

	public static double getEuToFeRatio() {
		return euToFeRatio;
	}

	/**
	 * Out-of-range input is dropped instead of clamped. setEuToFeRatio(0), a negative value, NaN
	 * or infinity all leave the current ratio, 2.0 by default, in place. setEuToFeRatio(4.0)
	 * stores 4.0.
	 */
	public static void setEuToFeRatio(double ratio) {
		if (Double.isFinite(ratio) && ratio > 0.0) {
			euToFeRatio = ratio;
		}
	}

	public static boolean isLosslessWrench() {
		return losslessWrench;
	}

	public static void setLosslessWrench(boolean lossless) {
		losslessWrench = lossless;
	}

	public static int getRecyclerScrapChance() {
		return recyclerScrapChance;
	}

	public static void setRecyclerScrapChance(int chance) {
		// A chance of 0 or below is stored as 1.
		recyclerScrapChance = Math.max(1, chance);
	}

	public static double getTeleporterCostMultiplier() {
		return teleporterCostMultiplier;
	}

	public static void setTeleporterCostMultiplier(double mult) {
		teleporterCostMultiplier = Math.max(0.0, mult);
	}

	/**
	 * Writes the same field as setTeleporterCostMultiplier, so whichever of the two is called last
	 * wins.
	 */
	public static void setTeleporterDistanceCostMultiplier(double mult) {
		setTeleporterCostMultiplier(mult);
	}

	public static boolean isTeleporterCrossDimension() {
		return teleporterCrossDimension;
	}

	public static void setTeleporterCrossDimension(boolean enable) {
		teleporterCrossDimension = enable;
	}

	public static double getTeleporterCrossDimensionFlatCost() {
		return teleporterCrossDimensionFlatCost;
	}

	/**
	 * Negative costs are stored as 0; there is no upper bound.
	 */
	public static void setTeleporterCrossDimensionFlatCost(double cost) {
		teleporterCrossDimensionFlatCost = Math.max(0.0, cost);
	}

	public static double getNuclearReactorMultiplier() {
		return nuclearReactorMultiplier;
	}

	public static void setNuclearReactorMultiplier(double mult) {
		nuclearReactorMultiplier = Math.max(0.0, mult);
	}

	public static double getReactorExplosionMultiplier() {
		return reactorExplosionMultiplier;
	}

	public static void setReactorExplosionMultiplier(double mult) {
		reactorExplosionMultiplier = Math.max(0.0, mult);
	}

	public static double getReactorHeatMultiplier() {
		return reactorHeatMultiplier;
	}

	public static void setReactorHeatMultiplier(double mult) {
		reactorHeatMultiplier = Math.max(0.0, mult);
	}

	public static double getUuEnergyMultiplier() {
		return uuEnergyMultiplier;
	}

	public static void setUuEnergyMultiplier(double mult) {
		// A floor of 0.001 keeps the value above zero. For example, setUuEnergyMultiplier(0)
		// stores 0.001.
		uuEnergyMultiplier = Math.max(0.001, mult);
	}

	public static double getMatterAmplifierMultiplier() {
		return matterAmplifierMultiplier;
	}

	public static void setMatterAmplifierMultiplier(double mult) {
		matterAmplifierMultiplier = Math.max(0.0, mult);
	}

	public static boolean isRadiationDisabled() {
		return radiationDisabled;
	}

	public static void setRadiationDisabled(boolean disabled) {
		radiationDisabled = disabled;
	}

	public static double getMiningSpeedMultiplier() {
		return miningSpeedMultiplier;
	}

	public static void setMiningSpeedMultiplier(double mult) {
		miningSpeedMultiplier = Math.max(0.01, mult);
	}

	public static double getArmorAbsorptionMultiplier() {
		return armorAbsorptionMultiplier;
	}

	public static void setArmorAbsorptionMultiplier(double mult) {
		armorAbsorptionMultiplier = Math.max(0.0, mult);
	}

	public static double getArmorEnergyCostMultiplier() {
		return armorEnergyCostMultiplier;
	}

	public static void setArmorEnergyCostMultiplier(double mult) {
		armorEnergyCostMultiplier = Math.max(0.0, mult);
	}

	/**
	 * The key is lower-cased and trimmed the same way the setter does it, so " Macerator " finds a
	 * value set for "macerator". A null id gets 1.0, the same result as an id that was never set.
	 */
	public static double getMachineMultiplier(String machineId) {
		if (machineId == null)
			return 1.0;
		return machineMultipliers.getOrDefault(machineId.toLowerCase().trim(), 1.0);
	}

	/**
	 * A null id is ignored. Any other string, even a blank one, becomes a key after normalising.
	 */
	public static void setMachineMultiplier(String machineId, double mult) {
		if (machineId != null) {
			machineMultipliers.put(machineId.toLowerCase().trim(), Math.max(0.0, mult));
		}
	}

	/**
	 * Null and blank strings are skipped. Because the set collapses duplicates, adding the same
	 * pattern twice has the effect of adding it once.
	 */
	public static void addRecyclerBlacklist(String itemOrTag) {
		if (itemOrTag != null && !itemOrTag.isBlank()) {
			recyclerBlacklist.add(itemOrTag.trim().toLowerCase());
		}
	}

	/**
	 * Walks every pattern until one matches. The cost grows with the size of the blacklist, and
	 * null or empty stacks are never blacklisted.
	 */
	public static boolean isRecyclerBlacklisted(ItemStack stack) {
		if (stack == null || stack.isEmpty())
			return false;
		for (String pattern : recyclerBlacklist) {
			if (ItemParser.matches(stack, pattern))
				return true;
		}
		return false;
	}

	public static void addHazmatItem(String itemOrTag) {
		if (itemOrTag != null && !itemOrTag.isBlank()) {
			hazmatItems.add(itemOrTag.trim().toLowerCase());
		}
	}

	public static void addHazmatSuit(String itemOrTag) {
		if (itemOrTag != null && !itemOrTag.isBlank()) {
			hazmatSuits.add(itemOrTag.trim().toLowerCase());
		}
	}

	/**
	 * Tests the stack only against hazmatItems and returns on the first match.
	 */
	public static boolean isHazmatPiece(ItemStack stack, EquipmentSlot slot) {
		if (stack == null || stack.isEmpty())
			return false;
		for (String pattern : hazmatItems) {
			if (ItemParser.matches(stack, pattern))
				return true;
		}
		return false;
	}

	/**
	 * Uses the hazmatSuits set, which is filled separately from hazmatItems by addHazmatSuit, and
	 * tests only the single given stack.
	 */
	public static boolean isFullHazmatSuit(ItemStack stack) {
		if (stack == null || stack.isEmpty())
			return false;
		for (String pattern : hazmatSuits) {
			if (ItemParser.matches(stack, pattern))
				return true;
		}
		return false;
	}

	/**
	 * Adding a pattern already present replaces its duration and amplifier. Inputs are clamped, so
	 * (-5, -1) is stored as 1 second with amplifier 0.
	 */
	public static void addRadioactiveItem(String itemOrTag, int durationSeconds, int amplifier) {
		if (itemOrTag != null && !itemOrTag.isBlank()) {
			radioactiveItems.put(itemOrTag.trim().toLowerCase(),
					new RadioactiveItem(Math.max(1, durationSeconds), Math.max(0, amplifier)));
		}
	}

	/**
	 * The defaults of 10 seconds and amplifier 1 equal the fallbacks that getRadiationDuration and
	 * getRadiationAmplifier return when nothing matches.
	 */
	public static void addRadioactiveItem(String itemOrTag) {
		addRadioactiveItem(itemOrTag, 10, 1);
	}

	public static boolean isRadioactive(ItemStack stack) {
		if (stack == null || stack.isEmpty())
			return false;
		for (String pattern : radioactiveItems.keySet()) {
			if (ItemParser.matches(stack, pattern))
				return true;
		}
		return false;
	}

	/**
	 * Returns the duration, in seconds, of the first matching entry that iteration reaches. It
	 * returns 10 for an empty stack or no match.
	 */
	public static int getRadiationDuration(ItemStack stack) {
		if (stack == null || stack.isEmpty())
			return 10;
		for (Map.Entry<String, RadioactiveItem> entry : radioactiveItems.entrySet()) {
			if (ItemParser.matches(stack, entry.getKey()))
				return entry.getValue().durationSeconds;
		}
		return 10;
	}

	public static int getRadiationAmplifier(ItemStack stack) {
		if (stack == null || stack.isEmpty())
			return 1;
		for (Map.Entry<String, RadioactiveItem> entry : radioactiveItems.entrySet()) {
			if (ItemParser.matches(stack, entry.getKey()))
				return entry.getValue().amplifier;
		}
		return 1;
	}

	/**
	 * Gives the player radiation for carrying a listed item. It leaves at once for a null player,
	 * on the client side, when radiation is off, or when no radioactive items are set. The cheap
	 * checks run before the tick test and the armor test.
	 */
	public static void checkRadioactiveInventory(Player player) {
		if (player == null || player.level().isClientSide || radiationDisabled)
			return;
		if (radioactiveItems.isEmpty())
			return;
		// Check once every second, not 20 times per second
		if (player.tickCount % 20 != 0)
			return;

		// A full hazmat set, as judged by ItemArmorHazmat.hasCompleteHazmat, skips the whole scan.
		// The hazmatSuits and hazmatItems sets are not consulted here.
		if (ItemArmorHazmat.hasCompleteHazmat(player))
			return;

		// The main inventory is scanned before the offhand, and armor slots are not scanned. The
		// first radioactive stack found applies the effect and ends the method, so at most one
		// effect is applied each second.
		for (ItemStack stack : player.getInventory().items) {
			if (!stack.isEmpty() && isRadioactive(stack)) {
				// Converts seconds to ticks. With the defaults, 10 seconds becomes 200 ticks at
				// amplifier 1.
				Ic2Potion.radiation.applyTo(player,
						getRadiationDuration(stack) * 20, getRadiationAmplifier(stack));
				return;
			}
		}
		for (ItemStack stack : player.getInventory().offhand) {
			if (!stack.isEmpty() && isRadioactive(stack)) {
				Ic2Potion.radiation.applyTo(player,
						getRadiationDuration(stack) * 20, getRadiationAmplifier(stack));
				return;
			}
		}
	}

	/**
	 * Same as setFuelRodStats but returns the shared instance so a script can chain further calls.
	 */
	public static IndustrialJS fuelRod(String itemOrId, double powerMultiplier, double heatMultiplier, int lifespan) {
		setFuelRodStats(itemOrId, powerMultiplier, heatMultiplier, lifespan);
		return instance;
	}

	/**
	 * Replaces the whole entry for the pattern. A null id is ignored, while a blank one is stored.
	 * A lifespan of 0 or less is stored as 1, so an entry made here always counts as having a
	 * lifespan set.
	 */
	public static void setFuelRodStats(String itemOrId, double powerMultiplier, double heatMultiplier, int lifespan) {
		if (itemOrId != null) {
			fuelRodStats.put(itemOrId.trim().toLowerCase(),
					new FuelRodStats(Math.max(0.0, powerMultiplier), Math.max(0.0, heatMultiplier), Math.max(1, lifespan)));
		}
	}

	/**
	 * A missing entry is first filled with the defaults 1.0, 1.0 and a lifespan of 0, which
	 * getFuelRodLifespan reads as unset, so setting only the power keeps the caller's default
	 * lifespan. Between the read and the put another thread can update the same id, and one of
	 * the two changes is lost.
	 */
	public static void setFuelRodPowerMultiplier(String itemOrId, double mult) {
		if (itemOrId != null) {
			FuelRodStats cur = fuelRodStats.getOrDefault(itemOrId.trim().toLowerCase(),
					new FuelRodStats(1.0, 1.0, 0));
			fuelRodStats.put(itemOrId.trim().toLowerCase(),
					new FuelRodStats(Math.max(0.0, mult), cur.heatMultiplier, cur.lifespan));
		}
	}

	/**
	 * Keeps the existing power multiplier and lifespan, or 1.0 and 0 when the id has no entry yet,
	 * and replaces only the heat value.
	 */
	public static void setFuelRodHeatMultiplier(String itemOrId, double mult) {
		if (itemOrId != null) {
			FuelRodStats cur = fuelRodStats.getOrDefault(itemOrId.trim().toLowerCase(),
					new FuelRodStats(1.0, 1.0, 0));
			fuelRodStats.put(itemOrId.trim().toLowerCase(),
					new FuelRodStats(cur.powerMultiplier, Math.max(0.0, mult), cur.lifespan));
		}
	}

	/**
	 * The lifespan is raised to at least 1. For example, setFuelRodLifespan(id, 0) stores 1, which
	 * getFuelRodLifespan then treats as set.
	 */
	public static void setFuelRodLifespan(String itemOrId, int lifespan) {
		if (itemOrId != null) {
			FuelRodStats cur = fuelRodStats.getOrDefault(itemOrId.trim().toLowerCase(),
					new FuelRodStats(1.0, 1.0, 0));
			fuelRodStats.put(itemOrId.trim().toLowerCase(),
					new FuelRodStats(cur.powerMultiplier, cur.heatMultiplier, Math.max(1, lifespan)));
		}
	}

	/**
	 * Returns the power multiplier of the first matching entry. It returns 1.0 when nothing
	 * matches, which equals the value a heat-only or lifespan-only entry carries.
	 */
	public static double getFuelRodPowerMultiplier(ItemStack stack) {
		if (stack == null || stack.isEmpty())
			return 1.0;
		for (Map.Entry<String, FuelRodStats> entry : fuelRodStats.entrySet()) {
			if (ItemParser.matches(stack, entry.getKey()))
				return entry.getValue().powerMultiplier;
		}
		return 1.0;
	}

	/**
	 * Same lookup as the power getter, reading heatMultiplier and falling back to 1.0.
	 */
	public static double getFuelRodHeatMultiplier(ItemStack stack) {
		if (stack == null || stack.isEmpty())
			return 1.0;
		for (Map.Entry<String, FuelRodStats> entry : fuelRodStats.entrySet()) {
			if (ItemParser.matches(stack, entry.getKey()))
				return entry.getValue().heatMultiplier;
		}
		return 1.0;
	}

	/**
	 * def is returned only when no matching pattern has a lifespan set. An entry made by a partial
	 * setter has none unless setFuelRodLifespan set it.
	 */
	public static int getFuelRodLifespan(ItemStack stack, int def) {
		if (stack == null || stack.isEmpty())
			return def;
		for (Map.Entry<String, FuelRodStats> entry : fuelRodStats.entrySet()) {
			// The lifespan test runs before the pattern test, so entries without a lifespan are
			// passed over without calling ItemParser.matches. A stack matching both a power-only
			// entry and an entry with lifespan 300 gets 300.
			if (entry.getValue().lifespan > 0 && ItemParser.matches(stack, entry.getKey()))
				return entry.getValue().lifespan;
		}
		return def;
	}

	public static double getMachineVolumeMultiplier() {
		return machineVolumeMultiplier;
	}

	public static void setMachineVolumeMultiplier(double mult) {
		machineVolumeMultiplier = Math.max(0.0, mult);
	}

	public static boolean isAudioDisabled() {
		return audioDisabled;
	}

	public static void setAudioDisabled(boolean disabled) {
		audioDisabled = disabled;
	}

	/**
	 * Null and blank strings are skipped, and duplicates collapse in the set.
	 */
	public static void addMuteTool(String itemOrTag) {
		if (itemOrTag != null && !itemOrTag.isBlank()) {
			muteTools.add(itemOrTag.trim().toLowerCase());
		}
	}

	/**
	 * Returns true as soon as any mute pattern matches; empty stacks never count.
	 */
	public static boolean isMuteTool(ItemStack stack) {
		if (stack == null || stack.isEmpty())
			return false;
		for (String pattern : muteTools) {
			if (ItemParser.matches(stack, pattern))
				return true;
		}
		return false;
	}

	public static double getBatchCrafterSpeedMultiplier() {
		return batchCrafterSpeedMultiplier;
	}

	public static void setBatchCrafterSpeedMultiplier(double mult) {
		// A floor of 0.01 keeps the batch crafter speed above zero.
		batchCrafterSpeedMultiplier = Math.max(0.01, mult);
	}

	public static double getBatchCrafterEnergyMultiplier() {
		return batchCrafterEnergyMultiplier;
	}

	public static void setBatchCrafterEnergyMultiplier(double mult) {
		batchCrafterEnergyMultiplier = Math.max(0.0, mult);
	}

	/**
	 * The setter and reset both keep the field at 1 or more.
	 */
	public static int getBatchCrafterCapacity(int def) {
		return batchCrafterCapacity > 0 ? batchCrafterCapacity : def;
	}

	public static void setBatchCrafterCapacity(int capacity) {
		// Values below 1 are stored as 1. For example, setBatchCrafterCapacity(0) gives 1.
		batchCrafterCapacity = Math.max(1, capacity);
	}

	public static double getSolarHelmetMultiplier() {
		return solarHelmetMultiplier;
	}

	public static void setSolarHelmetMultiplier(double mult) {
		solarHelmetMultiplier = Math.max(0.0, mult);
	}

	/**
	 * Per-helmet value stored by pattern. It is separate from the global value set by the
	 * one-argument overload.
	 */
	public static void setSolarHelmetMultiplier(String helmetId, double mult) {
		if (helmetId != null) {
			solarHelmetMultipliers.put(helmetId.trim().toLowerCase(), Math.max(0.0, mult));
		}
	}

	/**
	 * A matching per-helmet value replaces the global one instead of being multiplied by it. With
	 * a global of 2.0 and a helmet entry of 1.5, the result is 1.5, not 3.0. With no match, or an
	 * empty stack, the global value is returned.
	 */
	public static double getSolarHelmetMultiplier(ItemStack stack) {
		if (stack != null && !stack.isEmpty()) {
			for (Map.Entry<String, Double> entry : solarHelmetMultipliers.entrySet()) {
				if (ItemParser.matches(stack, entry.getKey()))
					return entry.getValue();
			}
		}
		return solarHelmetMultiplier;
	}

	public static double getJetpackThrustMultiplier() {
		return jetpackThrustMultiplier;
	}

	public static void setJetpackThrustMultiplier(double mult) {
		jetpackThrustMultiplier = Math.max(0.0, mult);
	}

	public static double getJetpackHeightMultiplier() {
		return jetpackHeightMultiplier;
	}

	public static void setJetpackHeightMultiplier(double mult) {
		// A floor of 0.1, so a call with 0 stores 0.1.
		jetpackHeightMultiplier = Math.max(0.1, mult);
	}

	public static double getJetpackEnergyCostMultiplier() {
		return jetpackEnergyCostMultiplier;
	}

	public static void setJetpackEnergyCostMultiplier(double mult) {
		jetpackEnergyCostMultiplier = Math.max(0.0, mult);
	}

	public static double getJetpackBoostMultiplier() {
		return jetpackBoostMultiplier;
	}

	public static void setJetpackBoostMultiplier(double mult) {
		jetpackBoostMultiplier = Math.max(0.0, mult);
	}

	public static double getRotorEfficiencyMultiplier() {
		return rotorEfficiencyMultiplier;
	}

	public static void setRotorEfficiencyMultiplier(double mult) {
		rotorEfficiencyMultiplier = Math.max(0.0, mult);
	}

	/**
	 * Efficiency is kept at 0 or more and minWind at 0 or more. maxWind is raised to at least the
	 * given minWind, so (1.0, 5, 3) stores a minWind of 5 and a maxWind of 5.
	 */
	public static void setRotorStats(String rotorId, double efficiencyMultiplier, int minWind, int maxWind) {
		if (rotorId != null) {
			rotorStats.put(rotorId.trim().toLowerCase(), new RotorStats(Math.max(0.0, efficiencyMultiplier),
					Math.max(0, minWind), Math.max(minWind, maxWind)));
		}
	}

	/**
	 * Unlike the solar helmet lookup, the rotor's own efficiency is multiplied by the global one.
	 * A rotor entry of 1.5 with a global of 2.0 gives 3.0, and an unmatched rotor gets 2.0.
	 */
	public static double getRotorEfficiencyMultiplier(ItemStack stack) {
		if (stack != null && !stack.isEmpty()) {
			for (Map.Entry<String, RotorStats> entry : rotorStats.entrySet()) {
				if (ItemParser.matches(stack, entry.getKey()))
					return entry.getValue().efficiencyMultiplier * rotorEfficiencyMultiplier;
			}
		}
		return rotorEfficiencyMultiplier;
	}

	/**
	 * Returns the first matching rotor's stored minWind unscaled, or def when the stack is empty
	 * or matches nothing.
	 */
	public static int getRotorMinWind(ItemStack stack, int def) {
		if (stack != null && !stack.isEmpty()) {
			for (Map.Entry<String, RotorStats> entry : rotorStats.entrySet()) {
				if (ItemParser.matches(stack, entry.getKey()))
					return entry.getValue().minWind;
			}
		}
		return def;
	}

	/**
	 * Same lookup as getRotorMinWind, returning maxWind.
	 */
	public static int getRotorMaxWind(ItemStack stack, int def) {
		if (stack != null && !stack.isEmpty()) {
			for (Map.Entry<String, RotorStats> entry : rotorStats.entrySet()) {
				if (ItemParser.matches(stack, entry.getKey()))
					return entry.getValue().maxWind;
			}
		}
		return def;
	}

	public static double getOverclockerSpeedMultiplier() {
		return overclockerSpeedMultiplier;
	}

	public static void setOverclockerSpeedMultiplier(double mult) {
		// A floor of 0.01 keeps this usable as a divisor in the two-argument getter below.
		overclockerSpeedMultiplier = Math.max(0.01, mult);
	}

	public static double getOverclockerEnergyMultiplier() {
		return overclockerEnergyMultiplier;
	}

	public static void setOverclockerEnergyMultiplier(double mult) {
		overclockerEnergyMultiplier = Math.max(0.0, mult);
	}

	public static int getEnergyStorageUpgradeBonus() {
		return energyStorageUpgradeBonus;
	}

	public static void setEnergyStorageUpgradeBonus(int bonus) {
		// Values below 1 are stored as 1; the starting value is 10000.
		energyStorageUpgradeBonus = Math.max(1, bonus);
	}

	public static int getTransformerUpgradeTier() {
		return transformerUpgradeTierBonus;
	}

	public static void setTransformerUpgradeTier(int tierBonus) {
		// Values below 1 are stored as 1, so the tier multiplier is always at least 1.
		transformerUpgradeTierBonus = Math.max(1, tierBonus);
	}

	/**
	 * Divides base by the speed multiplier and applies the 0.01 floor again. A base of 0.7 with a
	 * multiplier of 2.0 gives 0.35, and with the default 1.0 the base is returned unchanged.
	 */
	public static double getOverclockerSpeedMultiplier(ItemStack stack, double base) {
		return base / Math.max(0.01, overclockerSpeedMultiplier);
	}

	/**
	 * Multiplies base by the energy multiplier, so 0 makes the result 0 and 1.5 turns a base of
	 * 4.0 into 6.0.
	 */
	public static double getOverclockerEnergyMultiplier(ItemStack stack, double base) {
		return base * overclockerEnergyMultiplier;
	}

	// The bonus is scaled so that 10000 leaves the base value unchanged
	public static int getEnergyStorageUpgradeBonus(ItemStack stack, int base) {
		// A bonus of 15000 with a base of 40000 gives round(40000 × 1.5) = 60000, and a bonus of
		// 5000 halves the base.
		return energyStorageUpgradeBonus > 0 ? (int) Math.round(base * (energyStorageUpgradeBonus / 10000.0)) : base;
	}

	public static int getTransformerUpgradeTier(ItemStack stack, int base) {
		// Multiplies base by the tier bonus and keeps the result at least 1. A base of 3 with a
		// bonus of 2 gives 6, and a base of 0 gives 1.
		return Math.max(1, base * transformerUpgradeTierBonus);
	}

	public static double getTerraformerEnergyMultiplier() {
		return terraformerEnergyMultiplier;
	}

	public static void setTerraformerEnergyMultiplier(double mult) {
		terraformerEnergyMultiplier = Math.max(0.0, mult);
	}

	public static double getTerraformerRangeMultiplier() {
		return terraformerRangeMultiplier;
	}

	public static void setTerraformerRangeMultiplier(double mult) {
		// A floor of 0.1, so the range never scales to zero.
		terraformerRangeMultiplier = Math.max(0.1, mult);
	}

	public static double getCropGrowthMultiplier() {
		return cropGrowthMultiplier;
	}

	public static void setCropGrowthMultiplier(double mult) {
		cropGrowthMultiplier = Math.max(0.0, mult);
	}

	public static double getCropStatGainMultiplier() {
		return cropStatGainMultiplier;
	}

	public static void setCropStatGainMultiplier(double mult) {
		cropStatGainMultiplier = Math.max(0.0, mult);
	}

	public static double getCropCrossingChance() {
		return cropCrossingChance;
	}

	/**
	 * Only the lower bound of 0 is applied, unlike setNanoSaberArmorBypass, so 1.5 is stored as
	 * 1.5.
	 */
	public static void setCropCrossingChance(double mult) {
		cropCrossingChance = Math.max(0.0, mult);
	}

	/**
	 * A null id is ignored, and capacities below 1.0 are stored as 1.0.
	 */
	public static void setArmorCapacity(String itemOrId, double capacity) {
		if (itemOrId != null) {
			armorCapacities.put(itemOrId.trim().toLowerCase(), Math.max(1.0, capacity));
		}
	}

	/**
	 * Returns the first matching capacity, or def for an empty stack or no match.
	 */
	public static double getArmorCapacity(ItemStack stack, double def) {
		if (stack == null || stack.isEmpty())
			return def;
		for (Map.Entry<String, Double> entry : armorCapacities.entrySet()) {
			if (ItemParser.matches(stack, entry.getKey()))
				return entry.getValue();
		}
		return def;
	}

	/**
	 * A null id is ignored, and limits below 1.0 are stored as 1.0.
	 */
	public static void setArmorTransferLimit(String itemOrId, double transferLimit) {
		if (itemOrId != null) {
			armorTransferLimits.put(itemOrId.trim().toLowerCase(), Math.max(1.0, transferLimit));
		}
	}

	public static double getArmorTransferLimit(ItemStack stack, double def) {
		if (stack == null || stack.isEmpty())
			return def;
		for (Map.Entry<String, Double> entry : armorTransferLimits.entrySet()) {
			if (ItemParser.matches(stack, entry.getKey()))
				return entry.getValue();
		}
		return def;
	}

	/**
	 * Keyed by an id string rather than matched against stacks, and kept at 0.1 or more.
	 */
	public static void setDrillMiningSpeed(String drillId, double speed) {
		if (drillId != null) {
			drillMiningSpeeds.put(drillId.trim().toLowerCase(), Math.max(0.1, speed));
		}
	}

	/**
	 * Lets a caller tell an explicitly set speed from the fallback, which getDrillMiningSpeed
	 * alone cannot show when the stored value equals def.
	 */
	public static boolean hasDrillMiningSpeed(String drillId) {
		return drillId != null && drillMiningSpeeds.containsKey(drillId.trim().toLowerCase());
	}

	public static double getDrillMiningSpeed(String drillId, double def) {
		if (drillId == null)
			return def;
		return drillMiningSpeeds.getOrDefault(drillId.trim().toLowerCase(), def);
	}

	/**
	 * Keyed by drill id string, with energy kept at 1 or more.
	 */
	public static void setDrillEnergyPerBlock(String drillId, int energy) {
		if (drillId != null) {
			drillEnergyCosts.put(drillId.trim().toLowerCase(), Math.max(1, energy));
		}
	}

	public static boolean hasDrillEnergyPerBlock(String drillId) {
		return drillId != null && drillEnergyCosts.containsKey(drillId.trim().toLowerCase());
	}

	/**
	 * The id is normalised the same way the setter does it; a null id or one never set returns
	 * def.
	 */
	public static int getDrillEnergyPerBlock(String drillId, int def) {
		if (drillId == null)
			return def;
		return drillEnergyCosts.getOrDefault(drillId.trim().toLowerCase(), def);
	}

	public static double getNanoSaberActiveDamage() {
		return nanoSaberActiveDamage;
	}

	public static void setNanoSaberActiveDamage(double damage) {
		// Active damage has a floor of 1.0, while passive damage below may go down to 0.
		nanoSaberActiveDamage = Math.max(1.0, damage);
	}

	public static double getNanoSaberPassiveDamage() {
		return nanoSaberPassiveDamage;
	}

	public static void setNanoSaberPassiveDamage(double damage) {
		nanoSaberPassiveDamage = Math.max(0.0, damage);
	}

	public static double getNanoSaberEnergyPerHit() {
		return nanoSaberEnergyPerHit;
	}

	public static void setNanoSaberEnergyPerHit(double energy) {
		// A floor of 1.0, so an energy cost of 0 is stored as 1.0.
		nanoSaberEnergyPerHit = Math.max(1.0, energy);
	}

	public static double getNanoSaberArmorBypass() {
		return nanoSaberArmorBypass;
	}

	public static void setNanoSaberArmorBypass(double ratio) {
		// Clamped into the range 0 to 1. For example, -0.2 becomes 0.0, 0.5 stays 0.5 and 50
		// becomes 1.0.
		nanoSaberArmorBypass = Math.max(0.0, Math.min(1.0, ratio));
	}

	/**
	 * Only keys present in the map are applied, each through its own setter, so the usual clamps
	 * hold. A value that is not a Number throws ClassCastException. A key mapped to null throws
	 * NullPointerException once the settings before it have already been applied.
	 */
	public static void setNanoSaberStats(Map<String, Object> stats) {
		if (stats == null)
			return;
		if (stats.containsKey("activeDamage"))
			setNanoSaberActiveDamage(((Number) stats.get("activeDamage")).doubleValue());
		if (stats.containsKey("passiveDamage"))
			setNanoSaberPassiveDamage(((Number) stats.get("passiveDamage")).doubleValue());
		if (stats.containsKey("energyPerHit"))
			setNanoSaberEnergyPerHit(((Number) stats.get("energyPerHit")).doubleValue());
		if (stats.containsKey("armorBypassPercentage"))
			setNanoSaberArmorBypass(((Number) stats.get("armorBypassPercentage")).doubleValue());
	}

	public static boolean isLaserExplosiveDestruction() {
		return laserExplosiveDestruction;
	}

	public static void setLaserExplosiveDestruction(boolean enable) {
		laserExplosiveDestruction = enable;
	}

	/**
	 * The output is parsed first, and an empty result stores nothing. A String input is stored as
	 * a normalised pattern. An ItemStack input is stored under its item registry id, so its count
	 * and data are not part of the key. Inputs of any other type are ignored.
	 */
	public static void laserSmelting(Object input, Object output) {
		ItemStack outStack = ItemParser.parseOutput(output);
		if (!outStack.isEmpty()) {
			if (input instanceof String str) {
				laserSmeltRecipes.put(str.trim().toLowerCase(), outStack);
			} else if (input instanceof ItemStack inStack) {
				ResourceLocation loc = BuiltInRegistries.ITEM.getKey(inStack.getItem());
				if (loc != null)
					laserSmeltRecipes.put(loc.toString(), outStack);
			}
		}
	}

	/**
	 * Returns the stored output stack of the first matching pattern as it is, not a copy. It
	 * returns ItemStack.EMPTY for an empty input, an empty recipe map or no match.
	 */
	public static ItemStack getLaserSmelting(ItemStack input) {
		if (input == null || input.isEmpty() || laserSmeltRecipes.isEmpty())
			return ItemStack.EMPTY;
		for (Map.Entry<String, ItemStack> entry : laserSmeltRecipes.entrySet()) {
			if (ItemParser.matches(input, entry.getKey()))
				return entry.getValue();
		}
		return ItemStack.EMPTY;
	}

	public static boolean isQuantumSuitVoidProtection() {
		return quantumSuitVoidProtection;
	}

	public static void setQuantumSuitVoidProtection(boolean enable) {
		quantumSuitVoidProtection = enable;
	}

	public static double getQuantumSprintMultiplier() {
		return quantumSprintMultiplier;
	}

	public static void setQuantumSprintMultiplier(double mult) {
		// A floor of 0.1, so sprinting is never scaled to zero.
		quantumSprintMultiplier = Math.max(0.1, mult);
	}

	/**
	 * Writes the same field as setQuantumSprintMultiplier and uses the same clamp.
	 */
	public static void setQuantumSprintSpeed(double speed) {
		setQuantumSprintMultiplier(speed);
	}

	public static double getQuantumJumpMultiplier() {
		return quantumJumpMultiplier;
	}

	public static void setQuantumJumpMultiplier(double mult) {
		quantumJumpMultiplier = Math.max(0.0, mult);
	}

	/**
	 * A null id is ignored, and capacities below 1 are stored as 1. The key can be a bare path or
	 * a full namespaced id.
	 */
	public static void setStorageCapacity(String id, int capacity) {
		if (id != null) {
			storageCapacities.put(id.trim().toLowerCase(), Math.max(1, capacity));
		}
	}

	/**
	 * Looks up the block entity type's registry id, tries the bare path key and then the full id.
	 * It returns def for a null or unregistered type, or when neither key is set.
	 */
	public static int getStorageCapacity(BlockEntityType<?> type, int def) {
		if (type == null)
			return def;
		ResourceLocation loc = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type);
		if (loc != null) {
			// Because the path is tried first, a key set as the bare path applies in every
			// namespace and wins over a full-id key for the same type.
			String key = loc.getPath().toLowerCase();
			Integer capacity = storageCapacities.get(key);
			if (capacity == null)
				capacity = storageCapacities.get(loc.toString());
			if (capacity != null)
				return capacity;
		}
		return def;
	}

	/**
	 * Same normalising and floor of 1 as setStorageCapacity, but the value goes to the output map.
	 */
	public static void setStorageOutput(String id, int output) {
		if (id != null) {
			storageOutputs.put(id.trim().toLowerCase(), Math.max(1, output));
		}
	}

	/**
	 * Same lookup order as getStorageCapacity, on the output map.
	 */
	public static int getStorageOutput(BlockEntityType<?> type, int def) {
		if (type == null)
			return def;
		ResourceLocation loc = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type);
		if (loc != null) {
			String key = loc.getPath().toLowerCase();
			Integer output = storageOutputs.get(key);
			if (output == null)
				output = storageOutputs.get(loc.toString());
			if (output != null)
				return output;
		}
		return def;
	}

	/**
	 * Appends an entry rather than replacing, so adding the same item twice gives two independent
	 * rolls. chance is clamped into 0 to 1, minCount is raised to at least 1, and maxCount is
	 * raised to at least the given minCount. For example, (1.5, 2, 1) is stored as chance 1.0 with
	 * counts 2 to 2.
	 */
	public static void addStructureLoot(String tablePattern, Object itemOrStack, float chance, int minCount,
			int maxCount) {
		if (tablePattern != null && itemOrStack != null) {
			// computeIfAbsent on a ConcurrentHashMap is atomic, so two threads adding under a new
			// pattern end up sharing one list.
			structureLoot.computeIfAbsent(tablePattern.trim().toLowerCase(), k -> new CopyOnWriteArrayList<>())
					.add(new StructureLootEntry(itemOrStack, Math.max(0.0f, Math.min(1.0f, chance)), Math.max(1, minCount),
							Math.max(minCount, maxCount)));
		}
	}

	/**
	 * Adds a single item per successful roll.
	 */
	public static void addStructureLoot(String tablePattern, Object itemOrStack, float chance) {
		addStructureLoot(tablePattern, itemOrStack, chance, 1, 1);
	}

	/**
	 * Appends extra stacks to loot in place. Every pattern that matches the table contributes all
	 * of its entries, and each entry rolls on its own. Nothing happens for a null table id, a null
	 * list or an empty loot map.
	 */
	public static void applyStructureLoot(ResourceLocation tableId,
			List<ItemStack> loot,
			RandomSource random) {
		if (tableId == null || loot == null || structureLoot.isEmpty())
			return;
		String idStr = tableId.toString().toLowerCase();
		String path = tableId.getPath().toLowerCase();
		for (Map.Entry<String, List<StructureLootEntry>> entry : structureLoot.entrySet()) {
			String pattern = entry.getKey();
			// Patterns match as substrings. For example, "chests/" matches a table whose id is
			// "minecraft:chests/simple_dungeon". A short pattern can match many tables.
			if (!idStr.contains(pattern) && !path.contains(pattern))
				continue;
			for (StructureLootEntry e : entry.getValue()) {
				// nextFloat returns a value in [0, 1), so a chance of 1.0 always passes and 0.25
				// passes about one roll in four.
				if (random.nextFloat() <= e.chance) {
					ItemStack base = ItemParser.parseOutput(e.item);
					if (!base.isEmpty()) {
						// nextInt's bound is exclusive, hence the +1. With counts 2 to 5 this
						// gives 2 + nextInt(4), so any of 2, 3, 4 or 5.
						int count = e.minCount >= e.maxCount ? e.minCount
								: e.minCount + random.nextInt(e.maxCount - e.minCount + 1);
						// setCount acts on a copy, so the stack returned by parseOutput is left as
						// it was.
						ItemStack toAdd = base.copy();
						toAdd.setCount(count);
						loot.add(toAdd);
					}
				}
			}
		}
	}

	/**
	 * Output comes before input here and in the other recipe methods. No extra data is sent, so
	 * null goes as the tag, and the shared instance is returned for chaining.
	 */
	public static IndustrialJS macerator(Object output, Object input) {
		IndustrialJSRecipeRegistry.queueRecipe(Ic2RecipeTypes.MACERATOR, output, input, null);
		return instance;
	}

	public static IndustrialJS compressor(Object output, Object input) {
		IndustrialJSRecipeRegistry.queueRecipe(Ic2RecipeTypes.COMPRESSOR, output, input, null);
		return instance;
	}

	public static IndustrialJS extractor(Object output, Object input) {
		IndustrialJSRecipeRegistry.queueRecipe(Ic2RecipeTypes.EXTRACTOR, output, input, null);
		return instance;
	}

	/**
	 * Sends the water amount under the tag key "amount", raised to at least 1.
	 */
	public static IndustrialJS oreWasher(Object outputs, Object input, int waterAmount) {
		CompoundTag nbt = new CompoundTag();
		nbt.putInt("amount", Math.max(1, waterAmount));
		IndustrialJSRecipeRegistry.queueRecipe(Ic2RecipeTypes.ORE_WASHER, outputs, input, nbt);
		return instance;
	}

	/**
	 * Uses a water amount of 1000.
	 */
	public static IndustrialJS oreWasher(Object outputs, Object input) {
		return oreWasher(outputs, input, 1000);
	}

	/**
	 * Sends the heat threshold under "minHeat", kept at 0 or more.
	 */
	public static IndustrialJS thermalCentrifuge(Object outputs, Object input, int minHeat) {
		CompoundTag nbt = new CompoundTag();
		nbt.putInt("minHeat", Math.max(0, minHeat));
		IndustrialJSRecipeRegistry.queueRecipe(Ic2RecipeTypes.CENTRIFUGE, outputs, input, nbt);
		return instance;
	}

	/**
	 * Uses a minimum heat of 500.
	 */
	public static IndustrialJS thermalCentrifuge(Object outputs, Object input) {
		return thermalCentrifuge(outputs, input, 500);
	}

	/**
	 * Sends "duration", at least 1, and "minHeat", at least 0, in one tag.
	 */
	public static IndustrialJS blastFurnace(Object outputs, Object input, int duration, int minHeat) {
		CompoundTag nbt = new CompoundTag();
		nbt.putInt("duration", Math.max(1, duration));
		nbt.putInt("minHeat", Math.max(0, minHeat));
		IndustrialJSRecipeRegistry.queueRecipe(Ic2RecipeTypes.BLAST_FURNACE, outputs, input, nbt);
		return instance;
	}

	/**
	 * Uses a duration of 6000 and a minimum heat of 1000.
	 */
	public static IndustrialJS blastFurnace(Object outputs, Object input) {
		return blastFurnace(outputs, input, 6000, 1000);
	}

	/**
	 * Sends "hardness", kept at 1 or more.
	 */
	public static IndustrialJS blockCutter(Object output, Object input, int hardness) {
		CompoundTag nbt = new CompoundTag();
		nbt.putInt("hardness", Math.max(1, hardness));
		IndustrialJSRecipeRegistry.queueRecipe(Ic2RecipeTypes.BLOCK_CUTTER, output, input, nbt);
		return instance;
	}

	public static IndustrialJS blockCutter(Object output, Object input) {
		return blockCutter(output, input, 1);
	}

	public static IndustrialJS metalFormerExtruding(Object output, Object input) {
		IndustrialJSRecipeRegistry.queueRecipe(Ic2RecipeTypes.METAL_FORMER_EXTRUDING, output, input, null);
		return instance;
	}

	public static IndustrialJS metalFormerCutting(Object output, Object input) {
		IndustrialJSRecipeRegistry.queueRecipe(Ic2RecipeTypes.METAL_FORMER_CUTTING, output, input, null);
		return instance;
	}

	public static IndustrialJS metalFormerRolling(Object output, Object input) {
		IndustrialJSRecipeRegistry.queueRecipe(Ic2RecipeTypes.METAL_FORMER_ROLLING, output, input, null);
		return instance;
	}

	/**
	 * Goes through a separate registry method with the EU cost passed unclamped, instead of
	 * through queueRecipe with a tag.
	 */
	public static IndustrialJS molecularTransformer(Object output, Object input, double euCost) {
		IndustrialJSRecipeRegistry.queueMolecularTransformer(output, input, euCost);
		return instance;
	}

	/**
	 * The weight is passed through without clamping.
	 */
	public static IndustrialJS scrapbox(Object item, float weight) {
		IndustrialJSRecipeRegistry.queueScrapbox(item, weight);
		return instance;
	}

	/**
	 * The amplification is passed through without clamping.
	 */
	public static IndustrialJS amplifier(Object item, int amplification) {
		IndustrialJSRecipeRegistry.queueAmplifier(item, amplification);
		return instance;
	}

	/**
	 * Passes output, input and additive in that order.
	 */
	public static IndustrialJS cannerEnrich(Object outputFluid, Object inputFluid, Object additive) {
		IndustrialJSRecipeRegistry.queueCannerEnrich(outputFluid, inputFluid, additive);
		return instance;
	}

	public static IndustrialJS cannerBottle(Object output, Object container, Object fill) {
		IndustrialJSRecipeRegistry.queueCannerBottle(output, container, fill);
		return instance;
	}

	/**
	 * The recipe methods above return this field even though it is declared after them. Class
	 * initialisation finishes before any outside caller can run a static method, so it is already
	 * set by then.
	 */
	private static final IndustrialJS instance = new IndustrialJS();

	public static IndustrialJS recipes() {
		return instance;
	}

	/**
	 * Returns the same shared instance as recipes(), whatever is passed.
	 */
	public static IndustrialJS recipes(Object ignoredEvent) {
		return instance;
	}
}
