/*
 * Renders a config section page with a search box in the header and rebuilds the entry list so it
 * shows only matching entries. init runs the superclass setup first, then adds the search box;
 * each edit goes through onSearchChanged, which normalizes the text into searchQuery and calls
 * rebuild. rebuild builds one element per context entry, keeps those that matchesSearch accepts,
 * and fills the list. Subsections become buttons that open a nested IC2ConfigSectionScreen, cached
 * per key. Each nested screen has its own searchQuery, so a filter typed on one page does not
 * carry into another.
 */
package ic2.core.gui;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.Nullable;

public class IC2ConfigSectionScreen extends ConfigurationScreen.ConfigurationSectionScreen {
    /**
     * The search box spans y 28 to 46, which stays inside the 56-pixel header below the title (top
     * padding 8).
     */
    private static final int SEARCH_Y = 28;
    private static final int SEARCH_HEIGHT = 18;
    private static final int HEADER_HEIGHT = 56;

    private EditBox searchBox;
    private String searchQuery = "";

    public IC2ConfigSectionScreen(Screen parent, ModConfig.Type type, ModConfig modConfig,
                                   Component title) {
        // The filter given here returns each element unchanged, so filterEntry in rebuild does not
        // alter entries for this screen.
        super(parent, type, modConfig, title, (c, k, e) -> e);
    }

    public IC2ConfigSectionScreen(ConfigurationScreen.ConfigurationSectionScreen.Context parentContext,
                                   Screen parent, Map<String, Object> valueSpecs, String key,
                                   Set<? extends UnmodifiableConfig.Entry> entrySet, Component title) {
        super(parentContext, parent, valueSpecs, key, entrySet, title);
    }

    @Override
    protected void addTitle() {
        // The header is made taller than the title needs so that the search box fits in it.
        layout.setHeaderHeight(HEADER_HEIGHT);
        layout.addToHeader(new StringWidget(title, font), settings -> settings.alignVerticallyTop().paddingTop(8));
    }

    @Override
    protected void repositionElements() {
        // The header height is set again before the superclass lays out, so the search box keeps
        // its room on resize.
        layout.setHeaderHeight(HEADER_HEIGHT);
        super.repositionElements();
        // searchBox is null until init creates it, so layout passes that run before then skip this
        // block.
        if (searchBox != null) {
            // The box is at most 240 wide with 30 pixels of margin per side; at width 200 it
            // becomes 140 wide at x 30.
            int searchWidth = Math.min(240, width - 60);
            searchBox.setX((width - searchWidth) / 2);
            searchBox.setY(SEARCH_Y);
            searchBox.setWidth(searchWidth);
            searchBox.setHeight(SEARCH_HEIGHT);
        }
    }

    @Override
    protected void init() {
        super.init();

        int searchWidth = Math.min(240, width - 60);
        int searchX = (width - searchWidth) / 2;

        searchBox = new EditBox(font, searchX, SEARCH_Y, searchWidth, SEARCH_HEIGHT,
                Component.translatable("ic2.configuration.search"));
        searchBox.setHint(Component.translatable("ic2.configuration.search_hint"));
        // Restoring the stored query keeps the filter when init runs again. The responder is
        // attached afterwards, so restoring the value does not itself trigger onSearchChanged.
        searchBox.setValue(searchQuery);
        searchBox.setResponder(this::onSearchChanged);
        addRenderableWidget(searchBox);
    }

    private void onSearchChanged(String text) {
        // Trimming and root-locale lower-casing make matching case-insensitive; "  EU " becomes
        // "eu".
        searchQuery = (text == null) ? "" : text.trim().toLowerCase(Locale.ROOT);
        rebuild();
    }

    @Nullable
    @Override
    protected ConfigurationScreen.ConfigurationSectionScreen.Element createSection(
            String key, UnmodifiableConfig subconfig, UnmodifiableConfig subsection) {
        // An empty subsection gives a null element, which matchesSearch accepts and the fill loop
        // in rebuild skips.
        if (subconfig.isEmpty()) return null;

        Component sectionLabel = getTranslationComponent(key);
        // A per-section translation key ending in ".button" is tried first, then the shared
        // "enter" text, then the literal "Open >".
        Component buttonLabel = Component.translatableWithFallback(
                getTranslationKey(key) + ".button",
                Component.translatableWithFallback("ic2.configuration.section.enter", "Open >").getString()
        );
        // computeIfAbsent reuses one screen per key, so leaving and reopening a section keeps its
        // values and search text. rebuild returns this, so the new screen is filled before it is
        // cached. The final false marks the element as not undoable.
        return new ConfigurationScreen.ConfigurationSectionScreen.Element(
                sectionLabel,
                getTooltipComponent(key, null),
                Button.builder(buttonLabel, button -> minecraft.setScreen(
                                this.sectionCache.computeIfAbsent(key,
                                        k -> new IC2ConfigSectionScreen(this.context, this,
                                                subconfig.valueMap(), key, subsection.entrySet(),
                                                sectionLabel).rebuild())
                        ))
                        .tooltip(Tooltip.create(getTooltipComponent(key, null)))
                        .width(150)
                        .build(),
                false
        );
    }

    /**
     * Called on every search edit: clears the list and regenerates all elements, so filtering
     * never depends on what was shown before. Nothing happens while list is still null.
     */
    protected ConfigurationScreen.ConfigurationSectionScreen rebuild() {
        if (this.list != null) {
            this.list.children().clear();
            boolean hasUndoableElements = false;
            List<ConfigurationScreen.ConfigurationSectionScreen.@Nullable Element> elements = new ArrayList<>();

            for (UnmodifiableConfig.Entry entry : this.context.entries()) {
                String key = entry.getKey();
                Object rawValue = entry.getRawValue();

                // Leaves are ConfigValues. A nested config counts as a section only when its value
                // spec is also a config; anything else goes to createOtherSection.
                switch (rawValue) {
                    case ModConfigSpec.ConfigValue cv -> {
                        ModConfigSpec.ValueSpec valueSpec = this.getValueSpec(key);
                        ConfigurationScreen.ConfigurationSectionScreen.Element e = switch (valueSpec) {
                            // A value without a spec yields null, which is dropped when the list
                            // is filled.
                            case null -> null;
                            case ModConfigSpec.ListValueSpec listValueSpec -> this.createList(key,
                                    listValueSpec, cv);
                            // The exact-class guard sends only plain ConfigValue instances through
                            // default-type dispatch. For example, a plain ConfigValue with default
                            // "abc" gets a string editor, while an IntValue falls to the inner
                            // switch below.
                            case ModConfigSpec.ValueSpec spec when cv.getClass() == ModConfigSpec.ConfigValue.class && spec.getDefault() instanceof String -> this.createStringValue(key,
                                    valueSpec::test, () -> (String) cv.getRaw(), cv::set);
                            case ModConfigSpec.ValueSpec spec when cv.getClass() == ModConfigSpec.ConfigValue.class && spec.getDefault() instanceof Integer -> this.createIntegerValue(key,
                                    valueSpec, () -> (Integer) cv.getRaw(), cv::set);
                            case ModConfigSpec.ValueSpec spec when cv.getClass() == ModConfigSpec.ConfigValue.class && spec.getDefault() instanceof Long -> this.createLongValue(key,
                                    valueSpec, () -> (Long) cv.getRaw(), cv::set);
                            case ModConfigSpec.ValueSpec spec when cv.getClass() == ModConfigSpec.ConfigValue.class && spec.getDefault() instanceof Double -> this.createDoubleValue(key,
                                    valueSpec, () -> (Double) cv.getRaw(), cv::set);
                            case ModConfigSpec.ValueSpec spec when cv.getClass() == ModConfigSpec.ConfigValue.class && spec.getDefault() instanceof Enum -> this.createEnumValue(key,
                                    valueSpec, (Supplier) cv::getRaw, cv::set);
                            default -> switch (cv) {
                                case ModConfigSpec.BooleanValue value -> this.createBooleanValue(key, valueSpec,
                                        value::getRaw, value::set);
                                case ModConfigSpec.IntValue value -> this.createIntegerValue(key, valueSpec,
                                        value::getRaw, value::set);
                                case ModConfigSpec.LongValue value -> this.createLongValue(key, valueSpec,
                                        value::getRaw, value::set);
                                case ModConfigSpec.DoubleValue value -> this.createDoubleValue(key, valueSpec,
                                        value::getRaw, value::set);
                                case ModConfigSpec.EnumValue value -> this.createEnumValue(key, valueSpec,
                                        (Supplier) value::getRaw, value::set);
                                default -> this.createOtherValue(key, cv);
                            };
                        };
                        // Search is checked before the context filter, against the key and the
                        // element's name and tooltip.
                        if (matchesSearch(key, e, null)) {
                            elements.add(this.context.filter().filterEntry(this.context, key, e));
                        }
                    }
                    case UnmodifiableConfig subsection when this.context.valueSpecs().get(key) instanceof UnmodifiableConfig subconfig -> {
                        ConfigurationScreen.ConfigurationSectionScreen.Element sec = this.createSection(key, subconfig, subsection);
                        if (matchesSearch(key, sec, subsection)) {
                            elements.add(sec);
                        }
                    }
                    default -> {
                        ConfigurationScreen.ConfigurationSectionScreen.Element other =
                                this.createOtherSection(key, rawValue);
                        if (matchesSearch(key, other, null)) {
                            elements.add(this.context.filter().filterEntry(this.context, key, other));
                        }
                    }
                }
            }

            // Synthetic values are appended without search filtering.
            elements.addAll(this.createSyntheticValues());

            for (ConfigurationScreen.ConfigurationSectionScreen.Element element : elements) {
                if (element != null) {
                    // An unnamed element still gets an empty 150-wide label so its widget lines up
                    // with the others.
                    if (element.name() == null) {
                        this.list.addSmall(
                                new StringWidget(150, 20, Component.empty(), this.font),
                                element.getWidget(this.options)
                        );
                    } else {
                        StringWidget label = new StringWidget(150, 20, element.name(), this.font).alignLeft();
                        label.setTooltip(Tooltip.create(element.tooltip()));
                        this.list.addSmall(label, element.getWidget(this.options));
                    }
                    // Records whether any shown element can be undone; this decides whether undo
                    // and reset buttons are created.
                    hasUndoableElements |= element.undoable();
                }
            }

            // The undoButton check makes the buttons get created only once, even though rebuild
            // runs on every keystroke.
            if (hasUndoableElements && this.undoButton == null) {
                this.createUndoButton();
                this.createResetButton();
            }
        }

        return this;
    }

    /**
     * Checks run in order and the first hit wins: blank query, key, displayed name, tooltip, then
     * keys nested in the subsection. Query "eu" matches key "euStorage" at the key check.
     */
    private boolean matchesSearch(String key,
            @Nullable ConfigurationScreen.ConfigurationSectionScreen.Element element,
            @Nullable UnmodifiableConfig subsection) {
        // A null or blank query keeps every entry.
        if (searchQuery == null || searchQuery.isBlank()) return true;

        if (key.toLowerCase(Locale.ROOT).contains(searchQuery)) return true;

        if (element != null) {
            if (element.name() != null && element.name().getString()
                    .toLowerCase(Locale.ROOT).contains(searchQuery)) return true;
            if (element.tooltip() != null && element.tooltip().getString()
                    .toLowerCase(Locale.ROOT).contains(searchQuery)) return true;
        }

        if (subsection != null && matchesSubsection(subsection, searchQuery)) return true;

        return false;
    }

    /**
     * Compares only entry keys, not values or translations, recursing into child configs at any
     * depth. Query "cable" matches a section holding a nested key "cableLoss".
     */
    private static boolean matchesSubsection(UnmodifiableConfig section, String query) {
        for (UnmodifiableConfig.Entry entry : section.entrySet()) {
            if (entry.getKey().toLowerCase(Locale.ROOT).contains(query)) return true;
            if (entry.getRawValue() instanceof UnmodifiableConfig child) {
                if (matchesSubsection(child, query)) return true;
            }
        }
        return false;
    }
}
