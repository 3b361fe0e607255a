/*
 * Describes how JEI lays out and paints one molecular transformer recipe. The constructor builds
 * the drawables once from the GUI texture. setRecipe places the input and output slots. draw
 * paints the animated arrow, the title and a column of labels beside a column of values: input
 * name, output name, energy cost and tier. Names too wide for the value column are shortened by
 * trim before drawing.
 */
package ic2.advsolar.client.jei;

import ic2.advsolar.AdvancedSolarPanelsMod;
import ic2.advsolar.blocks.entity.MolecularTransformerBlockEntity;

import java.util.Locale;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MolecularTransformerCategory implements IRecipeCategory<MolecularTransformerBlockEntity.TransmutationRecipe> {

    /**
     * The plugin registers the recipes, the catalyst and the screen click area under this same
     * type.
     */
    public static final RecipeType<MolecularTransformerBlockEntity.TransmutationRecipe> RECIPE_TYPE = RecipeType.create("advanced_solar_panels",
            "molecular_transformer", MolecularTransformerBlockEntity.TransmutationRecipe.class);

    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("advanced_solar_panels", "textures/gui/moleculartransformer.png");

    private final IDrawable background;
    private final IDrawable icon;
    private final IDrawableAnimated arrow;
    private final Component title;

    public MolecularTransformerCategory(IGuiHelper guiHelper) {
        // Uses the top-left 220 by 92 pixels of the texture as the whole recipe panel, and the
        // slot and text coordinates below are relative to it.
        this.background = guiHelper.createDrawable(TEXTURE, 0, 0, 220, 92);
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(AdvancedSolarPanelsMod.MOLECULAR_TRANSFORMER.get()));
        this.title = Component.translatable("advanced_solar_panels.machines.molecular_transformer");

        // The arrow sprite sits at x 221, y 7 in the texture and is 10 by 15 pixels; the animated
        // wrapper reveals it from the top over a 50-tick cycle.
        IDrawableStatic arrowStatic = guiHelper.createDrawable(TEXTURE, 221, 7, 10, 15);
        this.arrow = guiHelper.createAnimatedDrawable(arrowStatic, 50,
                IDrawableAnimated.StartDirection.TOP, false);
    }

    @Override
    public @NotNull RecipeType<MolecularTransformerBlockEntity.TransmutationRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public @NotNull Component getTitle() {
        return title;
    }

    @Override
    public @NotNull IDrawable getBackground() {
        return background;
    }

    @Override
    public @Nullable IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, MolecularTransformerBlockEntity.TransmutationRecipe recipe, IFocusGroup focuses) {
        // The input slot gets every item matching the ingredient, so JEI cycles through them; the
        // output is one fixed stack with its count.
        builder.addSlot(RecipeIngredientRole.INPUT, 20, 27)
                .addIngredients(recipe.input());
        builder.addSlot(RecipeIngredientRole.OUTPUT, 20, 68)
                .addItemStack(recipe.output());
    }

    @Override
    public void draw(MolecularTransformerBlockEntity.TransmutationRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Drawn at the same place and size as the click area the plugin registers on the
        // transformer screen.
        arrow.draw(guiGraphics, 23, 48);

        Font font = Minecraft.getInstance().font;

        guiGraphics.drawCenteredString(font, title, 110, 9, 0xFFFFFF);

        // Labels end at x 107 and values start at x 112, which leaves a 5-pixel gap between the
        // two columns.
        drawRightAligned(guiGraphics, font, "Input:", 107, 26, 0xFFFFFF);
        drawRightAligned(guiGraphics, font, "Output:", 107, 40, 0xFFFFFF);
        drawRightAligned(guiGraphics, font, "Energy:", 107, 54, 0xFFFFFF);
        drawRightAligned(guiGraphics, font, "Tier:", 107, 68, 0xFFFFFF);

        ItemStack[] matching = recipe.input().getItems();
        // Shows the first matching item, or "-" when the ingredient matches nothing; with 3
        // matches the text becomes, for example, "Iron Ingot (3)".
        String inName = matching.length > 0 ? matching[0].getHoverName().getString() : "-";
        if (matching.length > 1) {
            inName = inName + " (" + matching.length + ")";
        }

        // A count above one is put in front of the name, so a stack of 4 reads "4x " followed by
        // the item name.
        String outName = recipe.output().getCount() > 1
                ? recipe.output().getCount() + "x " + recipe.output().getHoverName().getString()
                : recipe.output().getHoverName().getString();

        // Locale.ROOT gives comma grouping whatever the player's locale is, and the commas are
        // then turned into spaces, so 1250000 becomes "1 250 000 EU".
        String euText = String.format(Locale.ROOT, "%,d", (long) recipe.euCost()).replace(',', ' ') + " EU";

        guiGraphics.drawString(font, trim(font, inName, 95), 112, 26, 0xFFFFFF, false);
        guiGraphics.drawString(font, trim(font, outName, 95), 112, 40, 0xFFFFFF, false);
        guiGraphics.drawString(font, euText, 112, 54, 0xFFFF55, false);
        // The tier text is a constant and reads the same for every recipe.
        guiGraphics.drawString(font, "5 (Extreme / HV)", 112, 68, 0x55FF55, false);
    }

    /**
     * Subtracting the rendered width puts the text's right edge on rightX; a 30-pixel label with
     * rightX 107 starts at x 77.
     */
    private void drawRightAligned(GuiGraphics graphics, Font font, String text, int rightX, int y, int color) {
        int x = rightX - font.width(text);
        graphics.drawString(font, text, x, y, color, false);
    }

    /**
     * Drops one character at a time from the end until the text plus "..." fits maxWidth. It stops
     * at 3 characters, so a very small maxWidth can still give text wider than the limit.
     */
    private String trim(Font font, String text, int maxWidth) {
        if (font.width(text) <= maxWidth) return text;
        String s = text;
        while (s.length() > 3 && font.width(s + "...") > maxWidth) {
            s = s.substring(0, s.length() - 1);
        }
        return s + "...";
    }
}
