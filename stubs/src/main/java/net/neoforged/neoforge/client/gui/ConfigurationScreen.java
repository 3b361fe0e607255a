// Stand-in for NeoForge's ConfigurationScreen: a button per config of the mod, opening the page the given
// factory builds for it. ConfigurationSectionScreen is such a page: its config's entries and sections as
// rows of a name and a widget, built by the subclass's rebuild and createSection.
package net.neoforged.neoforge.client.gui;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.layouts.HeaderAndFooterLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.data.models.blockstates.PropertyDispatch;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.jetbrains.annotations.Nullable;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    private final PropertyDispatch.QuadFunction<ConfigurationScreen, ModConfig.Type, ModConfig, Component, Screen> sectionScreen;

    /**
     * parent is ignored here, so closing never goes back to it, unlike NeoForge's screen, which
     * returns to its parent.
     */
    public ConfigurationScreen(ModContainer mod, Screen parent,
            PropertyDispatch.QuadFunction<ConfigurationScreen, ModConfig.Type, ModConfig, Component, Screen> sectionScreen) {
        super(Component.translatable(mod.getModId() + ".configuration.title"));
        this.mod = mod;
        this.sectionScreen = sectionScreen;
    }

    @Override
    protected void init() {
        // One button per config, named by its file, in this stub; NeoForge groups the configs
        // under buttons by config type.
        for (ModConfig config : mod.getConfigs()) {
            Component name = Component.literal(config.getFileName());
            addRenderableWidget(Button.builder(name, b -> minecraft.setScreen(sectionScreen.apply(this, config.getType(), config, name))).build());
        }
    }

    public abstract static class ConfigurationSectionScreen extends Screen {
        public record Context(String modId, Set<? extends UnmodifiableConfig.Entry> entries, Map<String, Object> valueSpecs, Filter filter) {}

        @FunctionalInterface
        public interface Filter {
            @Nullable Element filterEntry(Context context, String key, Element original);
        }

        /** A row: its name and tooltip, the widget beside them, and whether undo and reset apply to it. */
        public record Element(@Nullable Component name, @Nullable Component tooltip, AbstractWidget widget, boolean undoable) {
            public Element(@Nullable Component name, @Nullable Component tooltip, AbstractWidget widget) {
                this(name, tooltip, widget, true);
            }

            /**
             * Always returns the stored widget here; NeoForge's Element may instead hold an
             * OptionInstance that getWidget turns into a widget.
             */
            public AbstractWidget getWidget(Options options) { return widget; }
        }

        protected final Context context;
        protected final Options options = Minecraft.getInstance().options;
        protected final Map<String, ConfigurationSectionScreen> sectionCache = new HashMap<>();
        protected HeaderAndFooterLayout layout = new HeaderAndFooterLayout(this);
        @Nullable protected OptionsList list;
        @Nullable protected Button undoButton;
        /** What undo and reset do to each value shown, by key. */
        private final Map<String, Runnable> undo = new LinkedHashMap<>(), reset = new LinkedHashMap<>();

        /**
         * parent and type are not kept here, unlike NeoForge, which keeps parent to return to on
         * close.
         */
        protected ConfigurationSectionScreen(Screen parent, ModConfig.Type type, ModConfig modConfig, Component title, Filter filter) {
            super(title);
            context = new Context(modConfig.getModId(), modConfig.getSpec().getValues().entrySet(), modConfig.getSpec().getSpec().valueMap(), filter);
        }

        protected ConfigurationSectionScreen(Context parentContext, Screen parent, Map<String, Object> valueSpecs, String key,
                Set<? extends UnmodifiableConfig.Entry> entrySet, Component title) {
            super(title);
            context = new Context(parentContext.modId(), entrySet, valueSpecs, parentContext.filter());
        }

        @Override
        protected void init() {
            layout = new HeaderAndFooterLayout(this);
            addTitle();
            list = new OptionsList();
            undoButton = null;
            rebuild();
            layout.visitWidgets(this::addRenderableWidget);
            addRenderableWidget(list);
            repositionElements();
        }

        protected void addTitle() { layout.addToHeader(new StringWidget(title, font), settings -> {}); }

        protected void repositionElements() {
            layout.arrangeElements();
            if (list != null) {
                list.setY(layout.getHeaderHeight());
                list.setWidth(width);
            }
        }

        /** Fills the list with the rows of the entries; returns this. */
        protected abstract ConfigurationSectionScreen rebuild();

        @Nullable
        protected abstract Element createSection(String key, UnmodifiableConfig subconfig, UnmodifiableConfig subsection);

        @Nullable
        protected ModConfigSpec.ValueSpec getValueSpec(String key) {
            return context.valueSpecs().get(key) instanceof ModConfigSpec.ValueSpec spec ? spec : null;
        }

        protected String getTranslationKey(String key) { return context.modId() + ".configuration." + key; }

        protected MutableComponent getTranslationComponent(String key) { return Component.translatable(getTranslationKey(key)); }

        /** The key's ".tooltip" translation, else the value's comment, with the range if one is given. */
        protected Component getTooltipComponent(String key, @Nullable ModConfigSpec.Range<?> range) {
            ModConfigSpec.ValueSpec spec = getValueSpec(key);
            String comment = spec != null && spec.getComment() != null ? spec.getComment() : "";
            MutableComponent tooltip = Component.translatableWithFallback(getTranslationKey(key) + ".tooltip", comment);
            return range == null ? tooltip : tooltip.append(" (" + range + ")");
        }

        @Nullable
        protected <T> Element createList(String key, ModConfigSpec.ListValueSpec spec, ModConfigSpec.ConfigValue<List<T>> list) {
            // Lists show as read-only text here; NeoForge opens a separate screen for editing
            // their elements.
            return readOnly(key, list.getRaw());
        }

        @Nullable
        protected Element createStringValue(String key, Predicate<String> tester, Supplier<String> source, Consumer<String> target) {
            return edit(key, tester, source, target, text -> text);
        }

        @Nullable
        protected Element createIntegerValue(String key, ModConfigSpec.ValueSpec spec, Supplier<Integer> source, Consumer<Integer> target) {
            return edit(key, spec::test, source, target, Integer::valueOf);
        }

        @Nullable
        protected Element createLongValue(String key, ModConfigSpec.ValueSpec spec, Supplier<Long> source, Consumer<Long> target) {
            return edit(key, spec::test, source, target, Long::valueOf);
        }

        @Nullable
        protected Element createDoubleValue(String key, ModConfigSpec.ValueSpec spec, Supplier<Double> source, Consumer<Double> target) {
            return edit(key, spec::test, source, target, Double::valueOf);
        }

        @Nullable
        protected <T extends Enum<T>> Element createEnumValue(String key, ModConfigSpec.ValueSpec spec, Supplier<T> source, Consumer<T> target) {
            return toggle(key, source, target, value -> value.getDeclaringClass().getEnumConstants()[(value.ordinal() + 1) % value.getDeclaringClass().getEnumConstants().length]);
        }

        @Nullable
        protected Element createBooleanValue(String key, ModConfigSpec.ValueSpec spec, Supplier<Boolean> source, Consumer<Boolean> target) {
            return toggle(key, source, target, value -> !value);
        }

        @Nullable
        protected Element createOtherValue(String key, ModConfigSpec.ConfigValue<?> value) { return readOnly(key, value.getRaw()); }

        @Nullable
        protected Element createOtherSection(String key, Object value) { return readOnly(key, value); }

        protected Collection<? extends Element> createSyntheticValues() { return List.of(); }

        protected void createUndoButton() {
            undoButton = addRenderableWidget(Button.builder(Component.literal("Undo"), b -> {
                undo.values().forEach(Runnable::run);
                rebuild();
            }).build());
        }

        protected void createResetButton() {
            addRenderableWidget(Button.builder(Component.literal("Reset"), b -> {
                reset.values().forEach(Runnable::run);
                rebuild();
            }).build());
        }

        /** A text field; each text that parses to a valid value is set. */
        private <T> Element edit(String key, Predicate<? super T> valid, Supplier<T> source, Consumer<T> target, Function<String, T> parse) {
            EditBox box = new EditBox(font, 0, 0, 150, 20, getTranslationComponent(key));
            box.setValue(String.valueOf(source.get()));
            box.setResponder(text -> {
                try {
                    T value = parse.apply(text);
                    if (valid.test(value)) target.accept(value);
                } catch (NumberFormatException e) {
                    // not a number (yet): the value stays
                }
            });
            return value(key, source, target, box);
        }

        /** A button showing the value that sets the next one when pressed. */
        private <T> Element toggle(String key, Supplier<T> source, Consumer<T> target, UnaryOperator<T> next) {
            return value(key, source, target, Button.builder(Component.literal(String.valueOf(source.get())), b -> {
                target.accept(next.apply(source.get()));
                b.setMessage(Component.literal(String.valueOf(source.get())));
            }).build());
        }

        @SuppressWarnings("unchecked")
        private <T> Element value(String key, Supplier<T> source, Consumer<T> target, AbstractWidget widget) {
            T shown = source.get();
            undo.putIfAbsent(key, () -> target.accept(shown));
            ModConfigSpec.ValueSpec spec = getValueSpec(key);
            if (spec != null) reset.putIfAbsent(key, () -> target.accept((T) spec.getDefault()));
            return new Element(getTranslationComponent(key), getTooltipComponent(key, spec != null ? spec.getRange() : null), widget);
        }

        private Element readOnly(String key, Object value) {
            return new Element(getTranslationComponent(key), getTooltipComponent(key, null), new StringWidget(Component.literal(String.valueOf(value)), font), false);
        }
    }
}
