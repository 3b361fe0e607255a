/*
 * Collects custom machine recipes, Scrapbox drops, Matter Fabricator amplifiers and Canner recipes
 * as loosely typed objects, then turns them into IC2 recipe objects when the matching apply method
 * runs. The queue methods only store entries in static collections. Each apply method resolves its
 * entries through ItemParser, skips any it cannot resolve and hands the rest to the given manager
 * or to a static registry. The queues must be filled before the apply calls run. Applying does not
 * empty them; only clear() does, so applying twice registers the same entries twice.
 */
package ic2.industrialjs;

import ic2.advsolar.blocks.entity.MolecularTransformerBlockEntity;
import ic2.api.recipe.ICannerBottleRecipeManager;
import ic2.api.recipe.ICannerEnrichRecipeManager;
import ic2.api.recipe.IRecipeInput;
import ic2.api.recipe.Recipes;
import ic2.core.IC2;
import ic2.core.block.machine.CannerBottleRecipeManager;
import ic2.core.block.machine.CannerEnrichRecipeManager;
import ic2.core.fluid.Ic2FluidStack;
import ic2.core.recipe.BasicMachineRecipeManager;
import ic2.core.recipe.MatterAmplifierRecipeManager;
import ic2.core.util.LogCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeType;

public class IndustrialJSRecipeRegistry {

    /**
     * Fields are typed Object so scripts can pass strings, stacks, items, ingredients or recipe
     * inputs; ItemParser decides at apply time which forms resolve.
     */
    public record QueuedMachineRecipe(Object input, Object output, CompoundTag metadata) {}
    public record QueuedMolecularRecipe(Object input, Object output, double euCost) {}
    public record QueuedScrapboxDrop(Object item, float weight) {}
    public record QueuedAmplifier(Object item, int amplification) {}
    public record QueuedCannerEnrich(Object outputFluid, Object inputFluid, Object additive) {}
    public record QueuedCannerBottle(Object output, Object container, Object fill) {}

    /**
     * Machine recipes are grouped by recipe type, so each applyTo call only touches the list for
     * the type it is given.
     */
    private static final Map<RecipeType<?>, List<QueuedMachineRecipe>> QUEUED_RECIPES = new HashMap<>();
    private static final List<QueuedMolecularRecipe> QUEUED_MOLECULAR = new ArrayList<>();
    private static final List<QueuedScrapboxDrop> QUEUED_SCRAPBOX = new ArrayList<>();
    private static final List<QueuedAmplifier> QUEUED_AMPLIFIERS = new ArrayList<>();
    private static final List<QueuedCannerEnrich> QUEUED_CANNER_ENRICH = new ArrayList<>();
    private static final List<QueuedCannerBottle> QUEUED_CANNER_BOTTLE = new ArrayList<>();

    /**
     * Parameters arrive as output then input, but the record stores input first; keep that swap in
     * mind when changing either signature.
     */
    public static synchronized void queueRecipe(RecipeType<?> type, Object output, Object input, CompoundTag metadata) {
        QUEUED_RECIPES.computeIfAbsent(type, k -> new ArrayList<>())
                .add(new QueuedMachineRecipe(input, output, metadata));
    }

    public static synchronized void queueMolecularTransformer(Object output, Object input, double euCost) {
        QUEUED_MOLECULAR.add(new QueuedMolecularRecipe(input, output, euCost));
    }

    public static synchronized void queueScrapbox(Object item, float weight) {
        QUEUED_SCRAPBOX.add(new QueuedScrapboxDrop(item, weight));
    }

    public static synchronized void queueAmplifier(Object item, int amplification) {
        QUEUED_AMPLIFIERS.add(new QueuedAmplifier(item, amplification));
    }

    public static synchronized void queueCannerEnrich(Object outputFluid, Object inputFluid, Object additive) {
        QUEUED_CANNER_ENRICH.add(new QueuedCannerEnrich(outputFluid, inputFluid, additive));
    }

    public static synchronized void queueCannerBottle(Object output, Object container, Object fill) {
        QUEUED_CANNER_BOTTLE.add(new QueuedCannerBottle(output, container, fill));
    }

    /**
     * Empties every queue so a later batch of queue calls starts fresh; without it, applied
     * entries stay and are re-applied.
     */
    public static synchronized void clear() {
        QUEUED_RECIPES.clear();
        QUEUED_MOLECULAR.clear();
        QUEUED_SCRAPBOX.clear();
        QUEUED_AMPLIFIERS.clear();
        QUEUED_CANNER_ENRICH.clear();
        QUEUED_CANNER_BOTTLE.clear();
    }

    /**
     * Injects the queued recipes for one recipe type into the given manager. A missing or empty
     * list returns at once. An entry is skipped with a warning when its input parses to null or
     * when none of its outputs resolve. Several outputs, given as a collection or array, become
     * one recipe with all of them.
     */
    public static synchronized void applyTo(RecipeType<?> recipeType, BasicMachineRecipeManager manager) {
        List<QueuedMachineRecipe> list = QUEUED_RECIPES.get(recipeType);
        if (list == null || list.isEmpty()) return;

        int added = 0;
        for (QueuedMachineRecipe q : list) {
            IRecipeInput input = ItemParser.parseInput(q.input());
            if (input == null) {
                IC2.log.warn(LogCategory.General, "[IndustrialJS] Could not resolve input for recipe: %s", q.input());
                continue;
            }

            Collection<ItemStack> outputs = ItemParser.parseOutputs(q.output());
            if (outputs.isEmpty()) {
                IC2.log.warn(LogCategory.General, "[IndustrialJS] Could not resolve output for recipe: %s", q.output());
                continue;
            }

            // The last argument is false here, while the amplifier and Canner paths pass true.
            manager.addRecipe(input, outputs, q.metadata(), false);
            added++;
        }

        if (added > 0) {
            IC2.log.info(LogCategory.General, "[IndustrialJS] Injected %d custom recipes for %s", added, recipeType);
        }
    }

    /**
     * Registers queued transmutations through a static method, so no manager is passed in. The
     * input goes through parseIngredient, which drops any count prefix; "2x minecraft:coal"
     * becomes an ingredient of coal alone. A failed parse yields an empty ingredient or empty
     * stack, not null, so isEmpty is the check.
     */
    public static synchronized void applyMolecularTransformer() {
        if (QUEUED_MOLECULAR.isEmpty()) return;
        int added = 0;

        for (QueuedMolecularRecipe q : QUEUED_MOLECULAR) {
            Ingredient ingredient = ItemParser.parseIngredient(q.input());
            if (ingredient.isEmpty()) {
                IC2.log.warn(LogCategory.General, "[IndustrialJS] Could not resolve input for Molecular Transformer: %s", q.input());
                continue;
            }

            ItemStack output = ItemParser.parseOutput(q.output());
            if (output.isEmpty()) {
                IC2.log.warn(LogCategory.General, "[IndustrialJS] Could not resolve output for Molecular Transformer: %s", q.output());
                continue;
            }

            MolecularTransformerBlockEntity.addRecipe(new MolecularTransformerBlockEntity.TransmutationRecipe(ingredient, output, q.euCost()));
            added++;
        }

        if (added > 0) {
            IC2.log.info(LogCategory.General, "[IndustrialJS] Injected %d custom recipes for Molecular Transformer", added);
        }
    }

    /**
     * Adds each drop whose item resolves to a non-empty stack. Entries that fail are dropped
     * without a log line. Nothing happens while the Scrapbox drop table is still null.
     */
    public static synchronized void applyScrapbox() {
        if (QUEUED_SCRAPBOX.isEmpty() || Recipes.scrapboxDrops == null) return;
        for (QueuedScrapboxDrop q : QUEUED_SCRAPBOX) {
            ItemStack stack = ItemParser.parseOutput(q.item());
            if (!stack.isEmpty()) {
                Recipes.scrapboxDrops.addDrop(stack, q.weight());
            }
        }
    }

    /**
     * Only entries whose input resolves and whose amplification is above zero are added; zero or
     * negative values are skipped silently. A null manager makes the call a no-op.
     */
    public static synchronized void applyAmplifiers(MatterAmplifierRecipeManager manager) {
        if (QUEUED_AMPLIFIERS.isEmpty() || manager == null) return;
        int added = 0;

        for (QueuedAmplifier q : QUEUED_AMPLIFIERS) {
            IRecipeInput input = ItemParser.parseInput(q.item());
            if (input != null && q.amplification() > 0) {
                manager.addRecipe(input, q.amplification(), null, true);
                added++;
            }
        }

        if (added > 0) {
            IC2.log.info(LogCategory.General, "[IndustrialJS] Injected %d custom amplifiers for Matter Fabricator", added);
        }
    }

    /**
     * All three parts must resolve. A failed fluid parse gives null, and a string with no amount
     * gets 1000 mB. If any part fails, the recipe is logged with all three raw values and skipped.
     */
    public static synchronized void applyCannerEnrich(CannerEnrichRecipeManager manager) {
        if (QUEUED_CANNER_ENRICH.isEmpty() || manager == null) return;
        int added = 0;

        for (QueuedCannerEnrich q : QUEUED_CANNER_ENRICH) {
            Ic2FluidStack out = ItemParser.parseFluid(q.outputFluid());
            Ic2FluidStack in = ItemParser.parseFluid(q.inputFluid());
            IRecipeInput additive = ItemParser.parseInput(q.additive());

            if (out != null && in != null && additive != null) {
                // The enrich recipe key pairs the input fluid with the solid additive; the output
                // fluid is the result.
                manager.addRecipe(new ICannerEnrichRecipeManager.Input(in, additive), out, null, true);
                added++;
            } else {
                IC2.log.warn(LogCategory.General, "[IndustrialJS] Could not resolve canner enrich recipe: %s + %s -> %s", q.inputFluid(), q.additive(), q.outputFluid());
            }
        }

        if (added > 0) {
            IC2.log.info(LogCategory.General, "[IndustrialJS] Injected %d custom recipes for Canner Enrich", added);
        }
    }

    /**
     * The output is tested with isEmpty, because parseOutput never returns null, while container
     * and fill come from parseInput and are tested for null.
     */
    public static synchronized void applyCannerBottle(CannerBottleRecipeManager manager) {
        if (QUEUED_CANNER_BOTTLE.isEmpty() || manager == null) return;
        int added = 0;

        for (QueuedCannerBottle q : QUEUED_CANNER_BOTTLE) {
            ItemStack out = ItemParser.parseOutput(q.output());
            IRecipeInput container = ItemParser.parseInput(q.container());
            IRecipeInput fill = ItemParser.parseInput(q.fill());

            if (!out.isEmpty() && container != null && fill != null) {
                manager.addRecipe(new ICannerBottleRecipeManager.Input(container, fill), out, null, true);
                added++;
            } else {
                IC2.log.warn(LogCategory.General, "[IndustrialJS] Could not resolve canner bottle recipe: %s + %s -> %s", q.container(), q.fill(), q.output());
            }
        }

        if (added > 0) {
            IC2.log.info(LogCategory.General, "[IndustrialJS] Injected %d custom recipes for Canner Bottle", added);
        }
    }
}
