/*
 * Reads two JSON files from an industrialjs folder under the game config directory and passes
 * their contents to static IndustrialJS setters and recipe calls. load creates the folder, then
 * runs loadMultipliers and loadRecipes in that order. When a file is missing, its loader writes a
 * pretty-printed sample and returns, so the sample only takes effect on a later load. An existing
 * multipliers.json is read as one object of scalar settings, lists and per-item maps; recipes.json
 * is read as an array of recipe objects chosen by their type field. Each loader catches every
 * Throwable and logs a warning, but anything applied before the failure stays applied.
 */
package ic2.industrialjs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ic2.core.IC2;
import ic2.core.util.LogCategory;

import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Handles loading configuration multipliers and custom recipes from JSON files.
 */
public class IndustrialJSConfig {

    /**
     * Pretty printing only shapes the sample files written on first run; reading goes through
     * JsonParser and never touches this instance.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Initializes and loads the IndustrialJS JSON configs.
     */
    public static void load() {
        // A failure here, such as the folder not being creatable, skips both loaders. Errors
        // inside the loaders are caught by their own handlers and never reach this catch.
        try {
            // Both files live in this subfolder; createDirectories also builds any missing parent
            // folders.
            Path configDir = FMLPaths.CONFIGDIR.get().resolve("industrialjs");
            if (!Files.exists(configDir)) {
                Files.createDirectories(configDir);
            }

            // 1. Load Multipliers
            Path multipliersPath = configDir.resolve("multipliers.json");
            // Multipliers load before recipes, but the two loaders share no state here. A failure
            // in the first still lets the second run, because each one catches its own errors.
            loadMultipliers(multipliersPath);

            // 2. Load Recipes
            Path recipesPath = configDir.resolve("recipes.json");
            loadRecipes(recipesPath);
        } catch (Throwable t) {
            // Only the message is logged, not the stack trace, so an exception without a message
            // shows up as null in the log.
            IC2.log.warn(LogCategory.General, "[IndustrialJS] Failed to load config: %s", t.getMessage());
        }
    }

    /**
     * Applies multipliers.json to IndustrialJS, or writes a default copy when the file is absent.
     * Every key is read behind a has() check, so any key may be left out and its setter is then
     * not called. Unknown keys such as _comment are ignored. Reading stops at the first value of
     * the wrong shape, and every setting applied before it stays in place.
     */
    private static void loadMultipliers(Path path) {
        try {
            // On first run the defaults are only written to disk and none of the setters below are
            // called. The values in effect are whatever IndustrialJS already holds until a later
            // load reads this file back.
            if (!Files.exists(path)) {
                JsonObject def = new JsonObject();
                // The _comment entry is never read back; it sits in the generated file so users
                // see that 1.0 leaves balance unchanged.
                def.addProperty("_comment", "IndustrialJS Machine & Balance Multipliers. 1.0 = Default Vanilla IC2 Balance.");
                def.addProperty("generator_output_multiplier", 1.0);
                def.addProperty("solar_day_output_multiplier", 1.0);
                def.addProperty("solar_night_output_multiplier", 1.0);
                def.addProperty("solar_helmet_multiplier", 1.0);
                def.addProperty("machine_energy_consumption_multiplier", 1.0);
                def.addProperty("machine_speed_multiplier", 1.0);
                def.addProperty("molecular_transformer_cost_multiplier", 1.0);
                def.addProperty("nuclear_reactor_multiplier", 1.0);
                def.addProperty("reactor_explosion_multiplier", 1.0); // Explosion blast scaler
                def.addProperty("reactor_heat_multiplier", 1.0);
                def.addProperty("uu_energy_multiplier", 1.0);
                def.addProperty("matter_amplifier_multiplier", 1.0);
                def.addProperty("teleporter_cost_multiplier", 1.0);
                def.addProperty("teleporter_cross_dimension", true);
                def.addProperty("teleporter_cross_dimension_flat_cost", 1000000.0);
                def.addProperty("mining_speed_multiplier", 1.0);
                def.addProperty("armor_absorption_multiplier", 1.0);
                def.addProperty("armor_energy_cost_multiplier", 1.0);
                def.addProperty("nano_saber_active_damage", 20.0);
                def.addProperty("nano_saber_passive_damage", 4.0);
                def.addProperty("nano_saber_energy_per_hit", 400.0);
                def.addProperty("nano_saber_armor_bypass", 0.0);
                def.addProperty("laser_explosive_destruction", true);
                def.addProperty("quantum_void_protection", true);
                def.addProperty("quantum_sprint_multiplier", 1.0);
                def.addProperty("quantum_jump_multiplier", 1.0);
                def.addProperty("eu_to_fe_ratio", 2.0); // EU → Forge Energy conversion ratio
                def.addProperty("lossless_wrench", false);
                def.addProperty("disable_radiation", false);
                // recycler_scrap_chance, batch_crafter_capacity and the two upgrade bonuses are
                // written as integers because the reader fetches them with getAsInt. The
                // multipliers around them are doubles.
                def.addProperty("recycler_scrap_chance", 8);
                def.addProperty("machine_volume_multiplier", 1.0);
                def.addProperty("audio_disabled", false);
                def.addProperty("batch_crafter_speed_multiplier", 1.0);
                def.addProperty("batch_crafter_energy_multiplier", 1.0);
                def.addProperty("batch_crafter_capacity", 20000);
                def.addProperty("jetpack_thrust_multiplier", 1.0);
                def.addProperty("jetpack_height_multiplier", 1.0);
                def.addProperty("jetpack_energy_cost_multiplier", 1.0);
                def.addProperty("jetpack_boost_multiplier", 1.0);
                def.addProperty("rotor_efficiency_multiplier", 1.0);
                def.addProperty("overclocker_speed_multiplier", 1.0);
                def.addProperty("overclocker_energy_multiplier", 1.0);
                def.addProperty("energy_storage_upgrade_bonus", 10000); // Added EU buffer per Energy Storage Upgrade
                def.addProperty("transformer_upgrade_tier_bonus", 1); // Extra Transformer levels per Transformer Upgrade
                def.addProperty("terraformer_energy_multiplier", 1.0); // Scaling multiplier for Terraformer cost
                def.addProperty("terraformer_range_multiplier", 1.0); // Size expansion multiplier for Terraformer
                def.addProperty("crop_growth_multiplier", 1.0);
                def.addProperty("crop_stat_gain_multiplier", 1.0);
                def.addProperty("crop_crossing_chance", 1.0); // Crossbreeding chance multiplier

                // The arrays below are handed to IndustrialJS add methods one element at a time,
                // exactly as written, including the #-prefixed form used in hazmat_items.
                JsonArray blacklist = new JsonArray();
                blacklist.add("minecraft:glass_bottle");
                def.add("recycler_blacklist", blacklist);

                JsonArray hazmat = new JsonArray();
                hazmat.add("#c:armors/hazmat");
                def.add("hazmat_items", hazmat);

                // Written empty so the key shows up in the file for users to fill in; an empty
                // array makes the reader's loop run zero times.
                JsonArray hazmatSuits = new JsonArray();
                def.add("hazmat_suits", hazmatSuits);

                // Radioactive entries are written as objects, but the reader also accepts bare
                // strings for this list.
                JsonArray radioactive = new JsonArray();
                JsonObject radEx = new JsonObject();
                radEx.addProperty("item", "ic2:uranium_ore");
                radEx.addProperty("duration", 10);
                radEx.addProperty("amplifier", 1);
                radioactive.add(radEx);
                def.add("radioactive_items", radioactive);

                JsonArray mutes = new JsonArray();
                mutes.add("ic2:forge_hammer");
                mutes.add("#c:tools/wrench");
                def.add("mute_tools", mutes);

                // Object sections are replayed as one setter call per key, so the pair macerator
                // 1.0 becomes setMachineMultiplier("macerator", 1.0). Adding a key to the file
                // adds one more call.
                JsonObject customMachines = new JsonObject();
                customMachines.addProperty("macerator", 1.0);
                customMachines.addProperty("compressor", 1.0);
                customMachines.addProperty("extractor", 1.0);
                def.add("machine_multipliers", customMachines);

                JsonObject drillSpeeds = new JsonObject();
                drillSpeeds.addProperty("ic2:iridium_drill", 35.0);
                drillSpeeds.addProperty("ic2:diamond_drill", 16.0);
                def.add("drill_mining_speeds", drillSpeeds);

                JsonObject drillCosts = new JsonObject();
                drillCosts.addProperty("ic2:iridium_drill", 200);
                drillCosts.addProperty("ic2:diamond_drill", 80);
                def.add("drill_energy_costs", drillCosts);

                JsonObject storageCaps = new JsonObject();
                storageCaps.addProperty("batbox", 40000);
                storageCaps.addProperty("cesu", 300000);
                storageCaps.addProperty("mfe", 4000000);
                storageCaps.addProperty("mfsu", 40000000);
                def.add("storage_capacities", storageCaps);

                JsonObject storageOuts = new JsonObject();
                storageOuts.addProperty("batbox", 32);
                storageOuts.addProperty("cesu", 128);
                storageOuts.addProperty("mfe", 512);
                storageOuts.addProperty("mfsu", 2048);
                def.add("storage_outputs", storageOuts);

                // Fuel rods and rotors are nested objects keyed by item id. The reader fills any
                // field missing from one of them with the same values written here: 1.0, 1.0 and
                // 20000 for rods; 1.0, 10 and 60 for rotors.
                JsonObject fuelRods = new JsonObject();
                JsonObject uRod = new JsonObject();
                uRod.addProperty("power_multiplier", 1.0);
                uRod.addProperty("heat_multiplier", 1.0);
                uRod.addProperty("lifespan", 20000);
                fuelRods.add("ic2:fuel_rod_uranium", uRod);
                def.add("fuel_rods", fuelRods);

                JsonObject solarHelmets = new JsonObject();
                solarHelmets.addProperty("ic2:solar_helmet", 1.0);
                def.add("solar_helmets", solarHelmets);

                JsonObject rotors = new JsonObject();
                JsonObject woodRotor = new JsonObject();
                woodRotor.addProperty("efficiency", 1.0);
                woodRotor.addProperty("min_wind", 10);
                woodRotor.addProperty("max_wind", 60);
                rotors.add("ic2:rotor_wood", woodRotor);
                def.add("rotors", rotors);

                JsonObject armorCaps = new JsonObject();
                armorCaps.addProperty("ic2:quantum_chestplate", 10000000.0);
                def.add("electric_armor_capacities", armorCaps);

                JsonObject armorTransfers = new JsonObject();
                armorTransfers.addProperty("ic2:quantum_chestplate", 10000.0);
                def.add("electric_armor_transfer_limits", armorTransfers);

                // The sample sets chance to 0.4, but an entry that leaves chance out is read back
                // as 1.0.
                JsonArray structLoot = new JsonArray();
                JsonObject lootEx = new JsonObject();
                lootEx.addProperty("table", "abandoned_mineshaft");
                lootEx.addProperty("item", "ic2:iridium_shard");
                lootEx.addProperty("chance", 0.4);
                lootEx.addProperty("min_count", 1);
                lootEx.addProperty("max_count", 2);
                structLoot.add(lootEx);
                def.add("structure_loot", structLoot);

                // Try-with-resources closes the writer, which flushes the JSON before the return.
                // A write failure reaches the outer catch and is logged as a load failure.
                try (FileWriter writer = new FileWriter(path.toFile())) {
                    GSON.toJson(def, writer);
                }
                // Returning here skips the read path, so the defaults just written are not parsed
                // during this call.
                return;
            }

            // The file is parsed once into a tree. The reader is closed only after every setter in
            // this block has run.
            try (FileReader reader = new FileReader(path.toFile())) {
                // getAsJsonObject throws if the root is an array or a primitive, and an empty file
                // also ends up in the catch. In both cases no setter runs.
                JsonObject obj = JsonParser.parseReader(reader).getAsJsonObject();
                // Scalars are applied in this fixed code order, whatever their order in the file.
                // A value that cannot be read as the requested type throws here and stops every
                // later key, while earlier setters stay applied.
                if (obj.has("generator_output_multiplier")) {
                    IndustrialJS.setGeneratorMultiplier(obj.get("generator_output_multiplier").getAsDouble());
                }
                if (obj.has("solar_day_output_multiplier")) {
                    IndustrialJS.setSolarDayMultiplier(obj.get("solar_day_output_multiplier").getAsDouble());
                }
                if (obj.has("solar_night_output_multiplier")) {
                    IndustrialJS.setSolarNightMultiplier(obj.get("solar_night_output_multiplier").getAsDouble());
                }
                if (obj.has("solar_helmet_multiplier")) {
                    IndustrialJS.setSolarHelmetMultiplier(obj.get("solar_helmet_multiplier").getAsDouble());
                }
                if (obj.has("machine_energy_consumption_multiplier")) {
                    IndustrialJS.setMachineConsumptionMultiplier(obj.get("machine_energy_consumption_multiplier").getAsDouble());
                }
                if (obj.has("machine_speed_multiplier")) {
                    IndustrialJS.setMachineSpeedMultiplier(obj.get("machine_speed_multiplier").getAsDouble());
                }
                if (obj.has("molecular_transformer_cost_multiplier")) {
                    IndustrialJS.setMolecularTransformerMultiplier(obj.get("molecular_transformer_cost_multiplier").getAsDouble());
                }
                if (obj.has("nuclear_reactor_multiplier")) {
                    IndustrialJS.setNuclearReactorMultiplier(obj.get("nuclear_reactor_multiplier").getAsDouble());
                }
                if (obj.has("reactor_explosion_multiplier")) {
                    IndustrialJS.setReactorExplosionMultiplier(obj.get("reactor_explosion_multiplier").getAsDouble());
                }
                if (obj.has("reactor_heat_multiplier")) {
                    IndustrialJS.setReactorHeatMultiplier(obj.get("reactor_heat_multiplier").getAsDouble());
                }
                if (obj.has("uu_energy_multiplier")) {
                    IndustrialJS.setUuEnergyMultiplier(obj.get("uu_energy_multiplier").getAsDouble());
                }
                if (obj.has("matter_amplifier_multiplier")) {
                    IndustrialJS.setMatterAmplifierMultiplier(obj.get("matter_amplifier_multiplier").getAsDouble());
                }
                if (obj.has("teleporter_cost_multiplier")) {
                    IndustrialJS.setTeleporterCostMultiplier(obj.get("teleporter_cost_multiplier").getAsDouble());
                }
                // Boolean flags are read with getAsBoolean. The cross-dimension flag and the flat
                // cost below are passed on separately and are not linked here.
                if (obj.has("teleporter_cross_dimension")) {
                    IndustrialJS.setTeleporterCrossDimension(obj.get("teleporter_cross_dimension").getAsBoolean());
                }
                if (obj.has("teleporter_cross_dimension_flat_cost")) {
                    IndustrialJS.setTeleporterCrossDimensionFlatCost(obj.get("teleporter_cross_dimension_flat_cost").getAsDouble());
                }
                if (obj.has("mining_speed_multiplier")) {
                    IndustrialJS.setMiningSpeedMultiplier(obj.get("mining_speed_multiplier").getAsDouble());
                }
                if (obj.has("armor_absorption_multiplier")) {
                    IndustrialJS.setArmorAbsorptionMultiplier(obj.get("armor_absorption_multiplier").getAsDouble());
                }
                if (obj.has("armor_energy_cost_multiplier")) {
                    IndustrialJS.setArmorEnergyCostMultiplier(obj.get("armor_energy_cost_multiplier").getAsDouble());
                }
                if (obj.has("nano_saber_active_damage")) {
                    IndustrialJS.setNanoSaberActiveDamage(obj.get("nano_saber_active_damage").getAsDouble());
                }
                if (obj.has("nano_saber_passive_damage")) {
                    IndustrialJS.setNanoSaberPassiveDamage(obj.get("nano_saber_passive_damage").getAsDouble());
                }
                if (obj.has("nano_saber_energy_per_hit")) {
                    IndustrialJS.setNanoSaberEnergyPerHit(obj.get("nano_saber_energy_per_hit").getAsDouble());
                }
                if (obj.has("nano_saber_armor_bypass")) {
                    IndustrialJS.setNanoSaberArmorBypass(obj.get("nano_saber_armor_bypass").getAsDouble());
                }
                if (obj.has("laser_explosive_destruction")) {
                    IndustrialJS.setLaserExplosiveDestruction(obj.get("laser_explosive_destruction").getAsBoolean());
                }
                if (obj.has("quantum_void_protection")) {
                    IndustrialJS.setQuantumSuitVoidProtection(obj.get("quantum_void_protection").getAsBoolean());
                }
                if (obj.has("quantum_sprint_multiplier")) {
                    IndustrialJS.setQuantumSprintMultiplier(obj.get("quantum_sprint_multiplier").getAsDouble());
                }
                if (obj.has("quantum_jump_multiplier")) {
                    IndustrialJS.setQuantumJumpMultiplier(obj.get("quantum_jump_multiplier").getAsDouble());
                }
                if (obj.has("eu_to_fe_ratio")) {
                    IndustrialJS.setEuToFeRatio(obj.get("eu_to_fe_ratio").getAsDouble());
                }
                if (obj.has("lossless_wrench")) {
                    IndustrialJS.setLosslessWrench(obj.get("lossless_wrench").getAsBoolean());
                }
                if (obj.has("disable_radiation")) {
                    IndustrialJS.setRadiationDisabled(obj.get("disable_radiation").getAsBoolean());
                }
                if (obj.has("recycler_scrap_chance")) {
                    IndustrialJS.setRecyclerScrapChance(obj.get("recycler_scrap_chance").getAsInt());
                }
                if (obj.has("machine_volume_multiplier")) {
                    IndustrialJS.setMachineVolumeMultiplier(obj.get("machine_volume_multiplier").getAsDouble());
                }
                if (obj.has("audio_disabled")) {
                    IndustrialJS.setAudioDisabled(obj.get("audio_disabled").getAsBoolean());
                }
                if (obj.has("batch_crafter_speed_multiplier")) {
                    IndustrialJS.setBatchCrafterSpeedMultiplier(obj.get("batch_crafter_speed_multiplier").getAsDouble());
                }
                if (obj.has("batch_crafter_energy_multiplier")) {
                    IndustrialJS.setBatchCrafterEnergyMultiplier(obj.get("batch_crafter_energy_multiplier").getAsDouble());
                }
                if (obj.has("batch_crafter_capacity")) {
                    IndustrialJS.setBatchCrafterCapacity(obj.get("batch_crafter_capacity").getAsInt());
                }
                if (obj.has("jetpack_thrust_multiplier")) {
                    IndustrialJS.setJetpackThrustMultiplier(obj.get("jetpack_thrust_multiplier").getAsDouble());
                }
                if (obj.has("jetpack_height_multiplier")) {
                    IndustrialJS.setJetpackHeightMultiplier(obj.get("jetpack_height_multiplier").getAsDouble());
                }
                if (obj.has("jetpack_energy_cost_multiplier")) {
                    IndustrialJS.setJetpackEnergyCostMultiplier(obj.get("jetpack_energy_cost_multiplier").getAsDouble());
                }
                if (obj.has("jetpack_boost_multiplier")) {
                    IndustrialJS.setJetpackBoostMultiplier(obj.get("jetpack_boost_multiplier").getAsDouble());
                }
                if (obj.has("rotor_efficiency_multiplier")) {
                    IndustrialJS.setRotorEfficiencyMultiplier(obj.get("rotor_efficiency_multiplier").getAsDouble());
                }
                if (obj.has("overclocker_speed_multiplier")) {
                    IndustrialJS.setOverclockerSpeedMultiplier(obj.get("overclocker_speed_multiplier").getAsDouble());
                }
                if (obj.has("overclocker_energy_multiplier")) {
                    IndustrialJS.setOverclockerEnergyMultiplier(obj.get("overclocker_energy_multiplier").getAsDouble());
                }
                if (obj.has("energy_storage_upgrade_bonus")) {
                    IndustrialJS.setEnergyStorageUpgradeBonus(obj.get("energy_storage_upgrade_bonus").getAsInt());
                }
                if (obj.has("transformer_upgrade_tier_bonus")) {
                    IndustrialJS.setTransformerUpgradeTier(obj.get("transformer_upgrade_tier_bonus").getAsInt());
                }
                if (obj.has("terraformer_energy_multiplier")) {
                    IndustrialJS.setTerraformerEnergyMultiplier(obj.get("terraformer_energy_multiplier").getAsDouble());
                }
                if (obj.has("terraformer_range_multiplier")) {
                    IndustrialJS.setTerraformerRangeMultiplier(obj.get("terraformer_range_multiplier").getAsDouble());
                }
                if (obj.has("crop_growth_multiplier")) {
                    IndustrialJS.setCropGrowthMultiplier(obj.get("crop_growth_multiplier").getAsDouble());
                }
                if (obj.has("crop_stat_gain_multiplier")) {
                    IndustrialJS.setCropStatGainMultiplier(obj.get("crop_stat_gain_multiplier").getAsDouble());
                }
                if (obj.has("crop_crossing_chance")) {
                    IndustrialJS.setCropCrossingChance(obj.get("crop_crossing_chance").getAsDouble());
                }

                // List sections call an add method once per element, and nothing here clears
                // earlier entries. Calling load again repeats every add. An element that is an
                // object or array makes getAsString throw and aborts the rest of the file.
                if (obj.has("recycler_blacklist")) {
                    for (JsonElement e : obj.getAsJsonArray("recycler_blacklist")) {
                        IndustrialJS.addRecyclerBlacklist(e.getAsString());
                    }
                }
                if (obj.has("hazmat_items")) {
                    for (JsonElement e : obj.getAsJsonArray("hazmat_items")) {
                        IndustrialJS.addHazmatItem(e.getAsString());
                    }
                }
                if (obj.has("hazmat_suits")) {
                    for (JsonElement e : obj.getAsJsonArray("hazmat_suits")) {
                        IndustrialJS.addHazmatSuit(e.getAsString());
                    }
                }
                if (obj.has("radioactive_items")) {
                    for (JsonElement e : obj.getAsJsonArray("radioactive_items")) {
                        // In the object form, item is required: get returns null for a missing
                        // key, so getAsString then throws and the rest of the file is skipped. A
                        // missing duration or amplifier falls back to 10 or 1.
                        if (e.isJsonObject()) {
                            JsonObject rObj = e.getAsJsonObject();
                            String item = rObj.get("item").getAsString();
                            int dur = rObj.has("duration") ? rObj.get("duration").getAsInt() : 10;
                            int amp = rObj.has("amplifier") ? rObj.get("amplifier").getAsInt() : 1;
                            IndustrialJS.addRadioactiveItem(item, dur, amp);
                        } else if (e.isJsonPrimitive()) {
                            // A bare string uses the one-argument overload and leaves its defaults
                            // to IndustrialJS. Arrays and JSON null elements match neither branch
                            // and are skipped without notice.
                            IndustrialJS.addRadioactiveItem(e.getAsString());
                        }
                    }
                }
                if (obj.has("mute_tools")) {
                    for (JsonElement e : obj.getAsJsonArray("mute_tools")) {
                        IndustrialJS.addMuteTool(e.getAsString());
                    }
                }
                // Keys are taken as written and each value is read as a double. getAsJsonObject
                // throws if the section is not an object, which aborts every later section.
                if (obj.has("machine_multipliers")) {
                    JsonObject machines = obj.getAsJsonObject("machine_multipliers");
                    for (String key : machines.keySet()) {
                        IndustrialJS.setMachineMultiplier(key, machines.get(key).getAsDouble());
                    }
                }

                if (obj.has("drill_mining_speeds")) {
                    JsonObject drillSpeeds = obj.getAsJsonObject("drill_mining_speeds");
                    for (String key : drillSpeeds.keySet()) {
                        IndustrialJS.setDrillMiningSpeed(key, drillSpeeds.get(key).getAsDouble());
                    }
                }
                // Energy costs are read with getAsInt, while the mining speeds above are doubles.
                if (obj.has("drill_energy_costs")) {
                    JsonObject drillCosts = obj.getAsJsonObject("drill_energy_costs");
                    for (String key : drillCosts.keySet()) {
                        IndustrialJS.setDrillEnergyPerBlock(key, drillCosts.get(key).getAsInt());
                    }
                }
                // Storage capacities and outputs are both read as integers, one setter call per
                // key, so a key listed in only one map changes only that value.
                if (obj.has("storage_capacities")) {
                    JsonObject storageCaps = obj.getAsJsonObject("storage_capacities");
                    for (String key : storageCaps.keySet()) {
                        IndustrialJS.setStorageCapacity(key, storageCaps.get(key).getAsInt());
                    }
                }
                if (obj.has("storage_outputs")) {
                    JsonObject storageOuts = obj.getAsJsonObject("storage_outputs");
                    for (String key : storageOuts.keySet()) {
                        IndustrialJS.setStorageOutput(key, storageOuts.get(key).getAsInt());
                    }
                }
                // Each fuel rod entry must itself be an object. Fields it omits default to 1.0
                // power, 1.0 heat and 20000 lifespan, and then setFuelRodStats is called once.
                if (obj.has("fuel_rods")) {
                    JsonObject rods = obj.getAsJsonObject("fuel_rods");
                    for (String key : rods.keySet()) {
                        // getAsJsonObject throws when a key maps to a number or string, which
                        // stops the rest of the file.
                        JsonObject r = rods.getAsJsonObject(key);
                        double pow = r.has("power_multiplier") ? r.get("power_multiplier").getAsDouble() : 1.0;
                        double heat = r.has("heat_multiplier") ? r.get("heat_multiplier").getAsDouble() : 1.0;
                        int lifespan = r.has("lifespan") ? r.get("lifespan").getAsInt() : 20000;
                        IndustrialJS.setFuelRodStats(key, pow, heat, lifespan);
                    }
                }
                // This map calls the two-argument setSolarHelmetMultiplier overload once per
                // helmet id. It is separate from the global solar_helmet_multiplier, which was
                // applied earlier with the one-argument form.
                if (obj.has("solar_helmets")) {
                    JsonObject helmets = obj.getAsJsonObject("solar_helmets");
                    for (String key : helmets.keySet()) {
                        IndustrialJS.setSolarHelmetMultiplier(key, helmets.get(key).getAsDouble());
                    }
                }
                if (obj.has("rotors")) {
                    JsonObject rotors = obj.getAsJsonObject("rotors");
                    for (String key : rotors.keySet()) {
                        JsonObject r = rotors.getAsJsonObject(key);
                        double eff = r.has("efficiency") ? r.get("efficiency").getAsDouble() : 1.0;
                        int minW = r.has("min_wind") ? r.get("min_wind").getAsInt() : 10;
                        // Each missing field is filled on its own, so an entry with only max_wind
                        // 80 gives setRotorStats(key, 1.0, 10, 80).
                        int maxW = r.has("max_wind") ? r.get("max_wind").getAsInt() : 60;
                        IndustrialJS.setRotorStats(key, eff, minW, maxW);
                    }
                }
                // Armor capacities and transfer limits are doubles keyed by item id. Listing the
                // same armor in both maps sets both values through separate calls.
                if (obj.has("electric_armor_capacities")) {
                    JsonObject caps = obj.getAsJsonObject("electric_armor_capacities");
                    for (String key : caps.keySet()) {
                        IndustrialJS.setArmorCapacity(key, caps.get(key).getAsDouble());
                    }
                }
                if (obj.has("electric_armor_transfer_limits")) {
                    JsonObject limits = obj.getAsJsonObject("electric_armor_transfer_limits");
                    for (String key : limits.keySet()) {
                        IndustrialJS.setArmorTransferLimit(key, limits.get(key).getAsDouble());
                    }
                }
                // Only object elements are used; any other element kind is skipped without a
                // warning.
                if (obj.has("structure_loot")) {
                    for (JsonElement e : obj.getAsJsonArray("structure_loot")) {
                        if (e.isJsonObject()) {
                            JsonObject l = e.getAsJsonObject();
                            // table and item are both required. If either is missing, get returns
                            // null, getAsString throws and the load ends at this entry.
                            String table = l.get("table").getAsString();
                            String item = l.get("item").getAsString();
                            // With the defaults, an entry that gives only table and item becomes
                            // addStructureLoot(table, item, 1.0f, 1, 1), a certain single drop.
                            float chance = l.has("chance") ? l.get("chance").getAsFloat() : 1.0f;
                            int minC = l.has("min_count") ? l.get("min_count").getAsInt() : 1;
                            int maxC = l.has("max_count") ? l.get("max_count").getAsInt() : 1;
                            IndustrialJS.addStructureLoot(table, item, chance, minC, maxC);
                        }
                    }
                }
                // Logged only when every section was read without throwing.
                IC2.log.info(LogCategory.General, "[IndustrialJS] Loaded custom balance multipliers");
            }
        } catch (Throwable t) {
            // Covers both write and read failures, including a malformed file. Settings applied
            // before the failure are not rolled back.
            IC2.log.warn(LogCategory.General, "[IndustrialJS] Could not load multipliers.json: %s", t.getMessage());
        }
    }

    /**
     * Registers recipes from recipes.json, or writes nine example entries when the file is
     * missing. Entries are chosen by a lowercased, trimmed type. Five special types with their own
     * fields are checked first, then machine types that need input and output. String fields are
     * trimmed and passed on as they are, so count or amount prefixes such as 9x or 1000mB stay in
     * the string for IndustrialJS.
     */
    private static void loadRecipes(Path path) {
        try {
            // As with the multipliers, the examples are only written to disk. They are not
            // registered until a later load reads the file back.
            if (!Files.exists(path)) {
                // Write example recipes file
                JsonArray def = new JsonArray();
                
                JsonObject ex1 = new JsonObject();
                ex1.addProperty("_comment", "Example Macerator Recipe: 1 Cobblestone -> 1 Sand");
                ex1.addProperty("type", "macerator");
                ex1.addProperty("input", "minecraft:cobblestone");
                ex1.addProperty("output", "minecraft:sand");
                def.add(ex1);

                JsonObject ex2 = new JsonObject();
                ex2.addProperty("_comment", "Example Compressor Recipe: 9 Dirt -> 1 Clay");
                ex2.addProperty("type", "compressor");
                ex2.addProperty("input", "9x minecraft:dirt");
                ex2.addProperty("output", "minecraft:clay");
                def.add(ex2);

                JsonObject ex3 = new JsonObject();
                ex3.addProperty("_comment", "Example Extractor Recipe: Dandelion -> 2 Rubber");
                ex3.addProperty("type", "extractor");
                ex3.addProperty("input", "minecraft:dandelion");
                ex3.addProperty("output", "2x ic2:rubber");
                def.add(ex3);

                JsonObject ex4 = new JsonObject();
                ex4.addProperty("_comment", "Example Molecular Transformer Recipe: Iron Block -> Gold Block (5M EU)");
                ex4.addProperty("type", "molecular_transformer");
                ex4.addProperty("input", "minecraft:iron_block");
                ex4.addProperty("output", "minecraft:gold_block");
                // eu_cost is read as a double. An entry without it falls back to 1000000.0, a
                // fifth of this example's 5000000.
                ex4.addProperty("eu_cost", 5000000.0);
                def.add(ex4);

                JsonObject ex5 = new JsonObject();
                ex5.addProperty("_comment", "Example Matter Fabricator Scrap Amplifier: Cobblestone -> 100 amplifier");
                ex5.addProperty("type", "amplifier");
                ex5.addProperty("input", "minecraft:cobblestone");
                // The example uses 100, but an amplifier entry with no amplification field is
                // registered with 1000.
                ex5.addProperty("amplification", 100);
                def.add(ex5);

                JsonObject ex6 = new JsonObject();
                ex6.addProperty("_comment", "Example Mining Laser Super-Heat Smelting: Sand -> Glass");
                ex6.addProperty("type", "laser_smelting");
                ex6.addProperty("input", "minecraft:sand");
                ex6.addProperty("output", "minecraft:glass");
                def.add(ex6);

                JsonObject ex7 = new JsonObject();
                ex7.addProperty("_comment", "Example Scrap Box Surprise Drop");
                ex7.addProperty("type", "scrapbox");
                ex7.addProperty("item", "minecraft:emerald");
                // weight is read with getAsFloat, and a scrapbox entry without it gets 1.0f.
                ex7.addProperty("weight", 0.05);
                def.add(ex7);

                JsonObject ex8 = new JsonObject();
                ex8.addProperty("_comment", "Example Canner Enrich: 1000mB Water + Bio Chaff -> 1000mB Biomass");
                ex8.addProperty("type", "canner_enrich");
                ex8.addProperty("input_fluid", "1000mB minecraft:water");
                ex8.addProperty("additive", "ic2:bio_chaff");
                ex8.addProperty("output_fluid", "1000mB ic2:biomass");
                def.add(ex8);

                JsonObject ex9 = new JsonObject();
                ex9.addProperty("_comment", "Example Canner Bottle: Empty Cell + Fuel Rod -> Uranium Fuel Rod");
                ex9.addProperty("type", "canner_bottle");
                // Canner entries name their parts by role. The reader passes them as output,
                // container, fill, whatever order the keys have in the file.
                ex9.addProperty("container", "ic2:empty_cell");
                ex9.addProperty("fill", "ic2:fuel_rod");
                ex9.addProperty("output", "ic2:fuel_rod_uranium");
                def.add(ex9);

                // Written as a top-level array, the only root shape the reader accepts.
                try (FileWriter writer = new FileWriter(path.toFile())) {
                    GSON.toJson(def, writer);
                }
                return;
            }

            // Load custom recipes
            try (FileReader reader = new FileReader(path.toFile())) {
                JsonElement elem = JsonParser.parseReader(reader);
                // A root that is not an array, such as a single object, returns with no log
                // message. Nothing is registered and no warning appears.
                if (!elem.isJsonArray()) return;
                JsonArray arr = elem.getAsJsonArray();
                for (JsonElement item : arr) {
                    // Bad entries are skipped one at a time rather than failing the whole file.
                    // Non-objects and objects without a type are passed over silently.
                    if (!item.isJsonObject()) continue;
                    JsonObject r = item.getAsJsonObject();
                    if (!r.has("type")) continue;

                    // Normalising lets Macerator or " compressor " match. getAsString throws if
                    // type is an object or array, and that aborts the remaining entries.
                    String type = r.get("type").getAsString().toLowerCase().trim();

                    // Handle Amplifier recipes (type: "amplifier" or "matter_amplifier")
                    if (type.equals("amplifier") || type.equals("matter_amplifier")) {
                        // A special-type entry that lacks its required fields is dropped with no
                        // log message. The continue below still keeps it off the machine path.
                        if (r.has("input")) {
                            String input = r.get("input").getAsString().trim();
                            // amplification defaults to 1000 when it is absent.
                            int amplification = r.has("amplification") ? r.get("amplification").getAsInt() : 1000;
                            IndustrialJS.amplifier(input, amplification);
                        }
                        continue;
                    }

                    // Handle laser smelting recipes (type: "laser_smelting" or "laser_smelt")
                    if (type.equals("laser_smelting") || type.equals("laser_smelt")) {
                        if (r.has("input") && r.has("output")) {
                            // Both fields are required. They are passed input first, then output,
                            // the reverse of the machine calls further down.
                            IndustrialJS.laserSmelting(r.get("input").getAsString().trim(), r.get("output").getAsString().trim());
                        }
                        continue;
                    }

                    // Handle scrap box recipes (type: "scrapbox" or "scrap_box")
                    if (type.equals("scrapbox") || type.equals("scrap_box")) {
                        if (r.has("item")) {
                            // A scrapbox entry without weight is registered with 1.0f.
                            float weight = r.has("weight") ? r.get("weight").getAsFloat() : 1.0f;
                            IndustrialJS.scrapbox(r.get("item").getAsString().trim(), weight);
                        }
                        continue;
                    }

                    // Handle canner fluid enrichment (type: "canner_enrich" or "fluid_enrich")
                    if (type.equals("canner_enrich") || type.equals("fluid_enrich")) {
                        // All three fluid fields must be present. The call takes the output fluid
                        // first, then the input fluid and the additive.
                        if (r.has("output_fluid") && r.has("input_fluid") && r.has("additive")) {
                            IndustrialJS.cannerEnrich(
                                    r.get("output_fluid").getAsString().trim(),
                                    r.get("input_fluid").getAsString().trim(),
                                    r.get("additive").getAsString().trim()
                            );
                        }
                        continue;
                    }

                    // Handle canner bottling (type: "canner_bottle" or "canner_fill")
                    if (type.equals("canner_bottle") || type.equals("canner_fill")) {
                        // Requires output, container and fill, and passes them in that order.
                        if (r.has("output") && r.has("container") && r.has("fill")) {
                            IndustrialJS.cannerBottle(
                                    r.get("output").getAsString().trim(),
                                    r.get("container").getAsString().trim(),
                                    r.get("fill").getAsString().trim()
                            );
                        }
                        continue;
                    }

                    // Handle machine recipes — all require input + output
                    if (!r.has("input") || !r.has("output")) continue;

                    // Reaching here means the type matched none of the special cases. input stays
                    // a single trimmed string even when output is a list.
                    String input = r.get("input").getAsString().trim();

                    // Output can be a single string or a JSON array for multi-output recipes
                    Object outputObj;
                    // outputObj is typed Object so one call shape serves both forms: a string such
                    // as "2x ic2:rubber", or a List<String>, where ["a", " b "] becomes [a, b].
                    if (r.get("output").isJsonArray()) {
                        List<String> outList = new ArrayList<>();
                        // Each element must be readable as a string. An object inside the list
                        // makes getAsString throw and stops the remaining entries.
                        for (JsonElement o : r.get("output").getAsJsonArray()) {
                            outList.add(o.getAsString().trim());
                        }
                        outputObj = outList;
                    } else {
                        outputObj = r.get("output").getAsString().trim();
                    }

                    // Each type maps to an IndustrialJS call with output first and input second.
                    // Several types accept a short alias, such as cutting for
                    // metal_former_cutting.
                    switch (type) {
                        case "macerator" -> IndustrialJS.macerator(outputObj, input);
                        case "compressor" -> IndustrialJS.compressor(outputObj, input);
                        case "extractor" -> IndustrialJS.extractor(outputObj, input);
                        case "metal_former_extruding", "extruding" -> IndustrialJS.metalFormerExtruding(outputObj, input);
                        case "metal_former_cutting", "cutting" -> IndustrialJS.metalFormerCutting(outputObj, input);
                        case "metal_former_rolling", "rolling" -> IndustrialJS.metalFormerRolling(outputObj, input);
                        case "molecular_transformer", "molecular" -> {
                            // Without eu_cost, the transformer recipe costs 1000000.0.
                            double euCost = r.has("eu_cost") ? r.get("eu_cost").getAsDouble() : 1000000.0;
                            IndustrialJS.molecularTransformer(outputObj, input, euCost);
                        }
                        case "ore_washer", "ore_washing" -> {
                            // water defaults to 1000 when it is omitted.
                            int water = r.has("water") ? r.get("water").getAsInt() : 1000;
                            IndustrialJS.oreWasher(outputObj, input, water);
                        }
                        case "thermal_centrifuge", "centrifuge" -> {
                            // The centrifuge's heat defaults to 500, half the blast furnace
                            // default below.
                            int heat = r.has("heat") ? r.get("heat").getAsInt() : 500;
                            IndustrialJS.thermalCentrifuge(outputObj, input, heat);
                        }
                        case "blast_furnace" -> {
                            // duration and heat default on their own, so setting only heat 2000
                            // gives blastFurnace(output, input, 6000, 2000).
                            int duration = r.has("duration") ? r.get("duration").getAsInt() : 6000;
                            int heat = r.has("heat") ? r.get("heat").getAsInt() : 1000;
                            IndustrialJS.blastFurnace(outputObj, input, duration, heat);
                        }
                        case "block_cutter" -> {
                            // hardness defaults to 1 when it is absent.
                            int hardness = r.has("hardness") ? r.get("hardness").getAsInt() : 1;
                            IndustrialJS.blockCutter(outputObj, input, hardness);
                        }
                        // Only entries that already had both input and output reach this branch.
                        // The normalised type is logged and the loop moves on to the next entry.
                        default -> IC2.log.warn(LogCategory.General, "[IndustrialJS] Unknown recipe type '%s' in recipes.json", type);
                    }
                }
                // Reached only when no entry threw. Skipped or unknown entries do not prevent this
                // message.
                IC2.log.info(LogCategory.General, "[IndustrialJS] Loaded custom recipes from recipes.json");
            }
        } catch (Throwable t) {
            // Recipes registered before the exception stay registered, and the rest of the array
            // is not visited.
            IC2.log.warn(LogCategory.General, "[IndustrialJS] Could not load recipes.json: %s", t.getMessage());
        }
    }
}
