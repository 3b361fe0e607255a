/*
 * Drives the mod's config screens through a client instance. openPage shows the top screen and
 * presses its first button to reach the section page, rows reads the entries of the page's options
 * list, and search types into the page's edit box and returns the names of the rows that remain.
 * The first test walks the ic2 config down to its sound section. The second builds a spec with a
 * commented key, a plain key and a key two sections deep, registers it on a new container and
 * checks which rows each query keeps.
 */
package ic2.core.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.Test;

class IC2ConfigScreenTest {
    private final Minecraft minecraft = Minecraft.getInstance();

    /** Shows the config screen and presses its one config's button. */
    private IC2ConfigSectionScreen openPage(Screen screen) {
        minecraft.setScreen(screen);
        ((Button) screen.children().getFirst()).onPress();
        return assertInstanceOf(IC2ConfigSectionScreen.class, minecraft.screen);
    }

    private static List<OptionsList.Entry> rows(Screen page) {
        // Takes the first OptionsList among the page's widgets and throws if there is none; each
        // entry has a left name widget and a right control.
        return page.children().stream().filter(w -> w instanceof OptionsList).map(w -> ((OptionsList) w).children()).findFirst().orElseThrow();
    }

    /** The names of the rows shown after typing the query into the search box. */
    private static List<String> search(Screen page, String query) {
        // The tests rely on setValue alone to refilter the rows, with no key press.
        page.children().stream().filter(w -> w instanceof EditBox).map(EditBox.class::cast).findFirst().orElseThrow().setValue(query);
        return rows(page).stream().map(row -> row.left().getMessage().getString()).toList();
    }

    private static boolean hasUndoAndReset(Screen page) {
        // True only when exactly two widgets are labelled Undo or Reset; matches needs the regex
        // to cover the whole label.
        return page.children().stream().filter(w -> w.getMessage().getString().matches("Undo|Reset")).count() == 2;
    }

    @Test
    void theModsConfigScreenShowsItsSectionAndItsPageTheMachineVolumeEachWithASearchBox() {
        ModContainer ic2 = Launcher.get().mods.get("ic2");
        // The screen comes from the container's config-screen extension and is built with a null
        // parent screen.
        IC2ConfigSectionScreen page = openPage(ic2.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(ic2, null));
        GuiGraphics graphics = new GuiGraphics();
        page.render(graphics, 0, 0, 0.0F);
        // The drawn text is the failure message, so a missing placeholder or Open button label
        // shows what was rendered instead.
        assertTrue(graphics.toString().contains("Search settings...") && graphics.toString().contains("Open >"), graphics.toString());
        assertEquals(List.of("Sound"), search(page, ""));
        // 'mach' is in no row name but is in the machine volume key inside Sound, so the section
        // row stays.
        assertEquals(List.of("Sound"), search(page, "mach"), "a key inside the section matches");
        assertEquals(List.of(), search(page, "zzz"));
        // An empty query brings every row back, so a filter can be undone.
        assertEquals(List.of("Sound"), search(page, ""));
        // A page holding only sections has nothing to undo or reset.
        assertFalse(hasUndoAndReset(page));
        ((Button) rows(page).getFirst().right()).onPress();
        IC2ConfigSectionScreen sound = assertInstanceOf(IC2ConfigSectionScreen.class, minecraft.screen);
        assertEquals(List.of("Machine Volume"), search(sound, "volume"));
        assertTrue(hasUndoAndReset(sound));
    }

    @Test
    void searchKeepsRowsWhoseKeyNameOrTooltipHoldsTheQueryAndSectionsWithSuchAKeyInside() {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        // Only alpha gets a comment, which is the text the tooltip search finds.
        builder.comment("Glows in the dark").defineInRange("alpha", 1.0, 0.0, 2.0);
        builder.defineInRange("beta", 1.0, 0.0, 2.0);
        // needle sits in gamma.deep, two sections down, and is the only key there.
        builder.push("gamma").push("deep").defineInRange("needle", 1.0, 0.0, 2.0);
        ModContainer mod = new ModContainer("searchtest", BusBuilder.builder().build());
        mod.registerConfig(ModConfig.Type.CLIENT, builder.build());
        IC2ConfigSectionScreen page = openPage(IC2ConfigScreen.create(mod, null));
        // Rows show these keys as their names, not readable labels.
        String alpha = "searchtest.configuration.alpha", beta = "searchtest.configuration.beta", gamma = "searchtest.configuration.gamma";
        assertEquals(List.of(alpha, beta, gamma), search(page, ""));
        // Outer spaces are trimmed and case is ignored, so '  ALP ' still matches alpha.
        assertEquals(List.of(alpha), search(page, "  ALP "));
        assertEquals(List.of(alpha), search(page, "glows"), "the tooltip");
        // Every shown name contains 'configuration', so all rows stay.
        assertEquals(List.of(alpha, beta, gamma), search(page, "configuration"), "the shown name");
        assertEquals(List.of(gamma), search(page, "needle"), "a key two sections down");
        // The query stays when the page is shown again.
        minecraft.setScreen(page);
        assertEquals(List.of(gamma), rows(page).stream().map(row -> row.left().getMessage().getString()).toList());
        assertEquals(List.of(), search(page, "zzz"));
    }
}
