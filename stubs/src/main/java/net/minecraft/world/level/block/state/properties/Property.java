// Stand-in for Minecraft's block state Property: a name and its possible values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;
    private final List<T> values;

    protected Property(String name, Class<T> valueClass, List<T> values) {
        this.name = name;
        this.valueClass = valueClass;
        this.values = List.copyOf(values);
    }

    public String getName() { return name; }

    public Class<T> getValueClass() { return valueClass; }

    public List<T> getPossibleValues() { return values; }

    /**
     * Equality is identity here; Minecraft's Property compares name and value type.
     */
    @Override public String toString() { return name; }
}
