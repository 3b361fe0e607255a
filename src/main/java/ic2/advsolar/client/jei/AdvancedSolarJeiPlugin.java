/*
 * Registers the molecular transformer with JEI: one recipe category, the recipes it lists, the
 * machine item as its catalyst, and a clickable area on the machine's screen. Every registration
 * names the same MolecularTransformerCategory.RECIPE_TYPE, and that shared type is what ties the
 * recipes, the catalyst and the click area to the one category.
 */
package ic2.advsolar.client.jei;

import ic2.advsolar.AdvancedSolarPanelsMod;
import ic2.advsolar.blocks.entity.MolecularTransformerBlockEntity;
import ic2.advsolar.client.gui.MolecularTransformerScreen;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class AdvancedSolarJeiPlugin implements IModPlugin {

    /**
     * Identifies this plugin to JEI, so the namespace and path pair must not clash with any other
     * plugin's id.
     */
    public static final ResourceLocation UID =
            ResourceLocation.fromNamespaceAndPath("advanced_solar_panels", "jei_plugin");

    @Override
    public @NotNull ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new MolecularTransformerCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(@NotNull IRecipeRegistration registration) {
        // The recipes come from the block entity's static list, so JEI shows whatever getRecipes
        // returns when registration runs.
        registration.addRecipes(
                MolecularTransformerCategory.RECIPE_TYPE,
                MolecularTransformerBlockEntity.getRecipes());
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(
                new ItemStack(AdvancedSolarPanelsMod.MOLECULAR_TRANSFORMER.get()),
                MolecularTransformerCategory.RECIPE_TYPE);
    }

    @Override
    public void registerGuiHandlers(IGuiHandlerRegistration registration) {
        // The rectangle at x 23, y 48, 10 by 15 pixels matches the spot and size of the progress
        // arrow the category draws, so clicking that arrow on the transformer screen opens this
        // recipe category.
        registration.addRecipeClickArea(MolecularTransformerScreen.class,
                23, 48, 10, 15, MolecularTransformerCategory.RECIPE_TYPE);
    }
}
