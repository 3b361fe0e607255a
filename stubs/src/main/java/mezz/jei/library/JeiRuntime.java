// Stand-in for JEI's runtime: constructs the @JeiPlugin classes, calls their four register methods
// (categories, recipes, catalysts, GUI handlers) and keeps what they register so it can be listed;
// shows a recipe by letting its category lay out the slots and draw into a GuiGraphics.
package mezz.jei.library;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IGuiHandlerRegistration;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class JeiRuntime implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration,
        IGuiHandlerRegistration, IJeiHelpers, IGuiHelper {
    public record ClickArea(Class<?> screenClass, int x, int y, int width, int height, List<RecipeType<?>> recipeTypes) {}
    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) {}

    private static JeiRuntime instance;

    public final List<IModPlugin> plugins = new ArrayList<>();
    public final Map<RecipeType<?>, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public final List<ClickArea> clickAreas = new ArrayList<>();

    private JeiRuntime() {}

    /** The runtime started on the client, or null. */
    public static JeiRuntime get() { return instance; }

    public static JeiRuntime start(List<Class<?>> pluginClasses) {
        JeiRuntime runtime = new JeiRuntime();
        for (Class<?> type : pluginClasses) {
            try {
                // A plugin whose construction fails stops the whole start here, where JEI logs the
                // failure and goes on without that plugin.
                runtime.plugins.add((IModPlugin) type.getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Failed to construct JEI plugin " + type.getName(), e);
            }
        }
        runtime.plugins.forEach(plugin -> plugin.registerCategories(runtime));
        runtime.plugins.forEach(plugin -> plugin.registerRecipes(runtime));
        runtime.plugins.forEach(plugin -> plugin.registerRecipeCatalysts(runtime));
        runtime.plugins.forEach(plugin -> plugin.registerGuiHandlers(runtime));
        instance = runtime;
        return runtime;
    }

    /** Shows the recipe: its category lays out the slots, then its background and its drawing go to graphics. */
    public <T> List<Slot> show(IRecipeCategory<T> category, T recipe, GuiGraphics graphics) {
        List<Slot> slots = new ArrayList<>();
        IRecipeLayoutBuilder builder = (role, x, y) -> {
            Slot slot = new Slot(role, x, y, new ArrayList<>());
            slots.add(slot);
            return new IRecipeSlotBuilder() {
                @Override public IRecipeSlotBuilder addIngredients(Ingredient ingredient) { slot.stacks().addAll(Arrays.asList(ingredient.getItems())); return this; }
                @Override public IRecipeSlotBuilder addItemStack(ItemStack stack) { slot.stacks().add(stack); return this; }
            };
        };
        category.setRecipe(builder, recipe, new IFocusGroup() {});
        // Slots are only collected and never drawn here, unlike JEI, which renders their
        // ingredients in the recipe view.
        category.getBackground().draw(graphics, 0, 0);
        // The slots view is empty and the mouse is fixed at 0,0, where JEI passes the shown slots
        // and the mouse position relative to the recipe.
        category.draw(recipe, new IRecipeSlotsView() {}, graphics, 0.0, 0.0);
        return slots;
    }

    public void report(PrintStream out) {
        for (IModPlugin plugin : plugins) out.println("JEI plugin " + plugin.getPluginUid());
        categories.forEach((type, category) -> out.println("JEI category " + type.getUid() + " (" + category.getTitle().getString() + "): "
                + recipes.getOrDefault(type, List.of()).size() + " recipes, catalysts " + catalysts.getOrDefault(type, List.of())
                + ", click areas " + clickAreas.stream().filter(a -> a.recipeTypes().contains(type)).map(a -> a.screenClass().getSimpleName()).toList()));
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
        // A second category for the same type silently replaces the first here; JEI rejects a
        // duplicate category with an exception.
        for (IRecipeCategory<?> category : recipeCategories) categories.put(category.getRecipeType(), category);
    }

    @Override
    public IJeiHelpers getJeiHelpers() { return this; }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
        recipes.computeIfAbsent(recipeType, t -> new ArrayList<>()).addAll(list);
    }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> type : recipeTypes) catalysts.computeIfAbsent(type, t -> new ArrayList<>()).add(ingredient);
    }

    @Override
    public <T extends AbstractContainerScreen<?>> void addRecipeClickArea(Class<? extends T> screenClass, int x, int y, int width, int height,
            RecipeType<?>... recipeTypes) {
        clickAreas.add(new ClickArea(screenClass, x, y, width, height, List.of(recipeTypes)));
    }

    @Override
    public IGuiHelper getGuiHelper() { return this; }

    @Override
    public IDrawableStatic createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
        return new IDrawableStatic() {
            @Override public int getWidth() { return width; }
            @Override public int getHeight() { return height; }
            @Override public void draw(GuiGraphics graphics, int x, int y) { draw(graphics, x, y, 0, 0, 0, 0); }
            @Override
            public void draw(GuiGraphics graphics, int x, int y, int maskTop, int maskBottom, int maskLeft, int maskRight) {
                graphics.blit(texture, x + maskLeft, y + maskTop, u + maskLeft, v + maskTop,
                        width - maskLeft - maskRight, height - maskTop - maskBottom);
            }
        };
    }

    @Override
    public IDrawable createDrawableItemStack(ItemStack stack) {
        return new IDrawable() {
            @Override public int getWidth() { return 16; }
            @Override public int getHeight() { return 16; }
            @Override public void draw(GuiGraphics graphics, int x, int y) { graphics.renderItem(stack, x, y); }
        };
    }

    /** Reveals the drawable from the start side over each cycle of game ticks (50 ms each); inverted hides it instead. */
    @Override
    public IDrawableAnimated createAnimatedDrawable(IDrawableStatic drawable, int ticksPerCycle, IDrawableAnimated.StartDirection start, boolean inverted) {
        return new IDrawableAnimated() {
            @Override public int getWidth() { return drawable.getWidth(); }
            @Override public int getHeight() { return drawable.getHeight(); }
            @Override
            public void draw(GuiGraphics graphics, int x, int y) {
                double done = (System.currentTimeMillis() / 50 % ticksPerCycle) / (double) ticksPerCycle;
                if (inverted) done = 1.0 - done;
                int hideHeight = (int) (getHeight() * (1.0 - done)), hideWidth = (int) (getWidth() * (1.0 - done));
                switch (start) {
                    case TOP -> drawable.draw(graphics, x, y, 0, hideHeight, 0, 0);
                    case BOTTOM -> drawable.draw(graphics, x, y, hideHeight, 0, 0, 0);
                    case LEFT -> drawable.draw(graphics, x, y, 0, 0, 0, hideWidth);
                    case RIGHT -> drawable.draw(graphics, x, y, 0, 0, hideWidth, 0);
                }
            }
        };
    }
}
