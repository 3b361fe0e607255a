// Stand-in for Minecraft's StateHolder: an owner with one value per property.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S extends StateHolder<O, S>> {
    protected final O owner;
    private final Map<Property<?>, Comparable<?>> values;
    StateDefinition<O, S> definition;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public boolean hasProperty(Property<?> property) { return values.containsKey(property); }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.getValueClass().cast(value);
    }

    /**
     * Minecraft returns this for an unchanged value; here each call copies the map and asks
     * definition.lookup.
     */
    public <T extends Comparable<T>, V extends T> S setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        Map<Property<?>, Comparable<?>> next = new HashMap<>(values);
        next.put(property, value);
        return definition.lookup(next);
    }


    /**
     * Prints Map's {key=value} form, unlike Minecraft's [name=value].
     */
    @Override public String toString() { return owner + (values.isEmpty() ? "" : values.toString()); }
}
