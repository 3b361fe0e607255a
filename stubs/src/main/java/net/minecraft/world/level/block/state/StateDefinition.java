// Stand-in for Minecraft's StateDefinition: every combination of an owner's property values, one
// state object each.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S extends StateHolder<O, S>> {
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();
    private final List<S> all = new ArrayList<>();

    private StateDefinition(O owner, List<Property<?>> properties, BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> property : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(property, value);
                    next.add(m);
                }
            }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> combo : combos) {
            S state = factory.apply(owner, Map.copyOf(combo));
            state.definition = this;
            states.put(combo, state);
            all.add(state);
        }
    }

    public S any() { return all.get(0); }



    S lookup(Map<Property<?>, Comparable<?>> values) { return states.get(values); }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(Property<?>... added) {
            for (Property<?> p : added) {
                // Only a duplicate name is refused here; Minecraft's builder also rejects a
                // malformed name or a property with fewer than two values.
                if (properties.stream().anyMatch(q -> q.getName().equals(p.getName()))) {
                    throw new IllegalArgumentException("Duplicate property " + p.getName());
                }
                properties.add(p);
            }
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
