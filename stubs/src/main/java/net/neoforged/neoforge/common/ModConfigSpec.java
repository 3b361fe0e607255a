// Stand-in for NeoForge's ModConfigSpec: a tree of config values built by its Builder, each with its
// default, comment and valid range, and a like tree of their specs; ModConfig loads them from a file.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import org.jetbrains.annotations.Nullable;

public class ModConfigSpec {
    private final UnmodifiableConfig spec;
    private final UnmodifiableConfig values;
    private final List<ConfigValue<?>> all;

    private ModConfigSpec(UnmodifiableConfig spec, UnmodifiableConfig values, List<ConfigValue<?>> all) {
        this.spec = spec;
        this.values = values;
        this.all = all;
    }

    /** The value specs by path; a section is a nested config. */
    public UnmodifiableConfig getSpec() { return spec; }

    /** The config values by path; a section is a nested config. */
    public UnmodifiableConfig getValues() { return values; }

    /** Takes each value from the file's config, or its default where missing or invalid, and puts it back there with its comment. */
    public void load(CommentedConfig file) {
        for (ConfigValue<?> value : all) {
            Object read = file.get(value.path);
            // Any value that fails the test, an out-of-range number included, is replaced by its
            // default here, where NeoForge's spec clamps an out-of-range number to the nearer end
            // of its range.
            value.value = value.spec.test(read) ? read : value.spec.getDefault();
            file.set(value.path, value.value);
            if (value.spec.comment != null) file.setComment(value.path, value.spec.comment);
        }
    }

    public static class Builder {
        private final Config spec = Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
        private final Config values = Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
        private final List<ConfigValue<?>> all = new ArrayList<>();
        private final List<String> path = new ArrayList<>();
        @Nullable private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String section) {
            path.add(section);
            return this;
        }

        public Builder pop() {
            path.removeLast();
            return this;
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            List<String> at = new ArrayList<>(path);
            at.add(name);
            ValueSpec valueSpec = new ValueSpec(defaultValue, comment, new Range<>(min, max));
            comment = null;
            DoubleValue value = new DoubleValue(at, valueSpec);
            spec.set(at, valueSpec);
            values.set(at, value);
            all.add(value);
            return value;
        }

        public ModConfigSpec build() { return new ModConfigSpec(spec, values, all); }
    }

    public static class Range<V extends Comparable<? super V>> {
        private final V min, max;

        Range(V min, V max) {
            this.min = min;
            this.max = max;
        }

        @SuppressWarnings("unchecked")
        boolean test(Object value) {
            return min.getClass().isInstance(value) && min.compareTo((V) value) <= 0 && max.compareTo((V) value) >= 0;
        }

        @Override public String toString() { return min + " ~ " + max; }
    }

    public static class ValueSpec {
        private final Object defaultValue;
        @Nullable private final String comment;
        @Nullable private final Range<?> range;

        ValueSpec(Object defaultValue, @Nullable String comment, @Nullable Range<?> range) {
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.range = range;
        }

        public Object getDefault() { return defaultValue; }

        @Nullable public String getComment() { return comment; }

        @Nullable public Range<?> getRange() { return range; }

        /** Whether the value may be kept: of the default's type and, with a range, inside it. */
        public boolean test(@Nullable Object value) {
            return range != null ? range.test(value) : defaultValue.getClass().isInstance(value);
        }
    }

    public static class ListValueSpec extends ValueSpec {
        ListValueSpec(Object defaultValue, @Nullable String comment) { super(defaultValue, comment, null); }
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final ValueSpec spec;
        Object value;

        ConfigValue(List<String> path, ValueSpec spec) {
            this.path = path;
            this.spec = spec;
            this.value = spec.getDefault();
        }

        public T get() { return getRaw(); }

        @SuppressWarnings("unchecked")
        public T getRaw() { return (T) value; }

        /**
         * Only the held value changes here; the config given to load is not updated, unlike
         * NeoForge's set, which writes into the loaded config.
         */
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, ValueSpec spec) { super(path, spec); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, ValueSpec spec) { super(path, spec); }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(List<String> path, ValueSpec spec) { super(path, spec); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, ValueSpec spec) { super(path, spec); }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        EnumValue(List<String> path, ValueSpec spec) { super(path, spec); }
    }
}
