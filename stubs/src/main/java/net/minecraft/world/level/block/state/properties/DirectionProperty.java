// Stand-in for Minecraft's DirectionProperty (the 1.21.1 type).
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public final class DirectionProperty extends Property<Direction> {
    private DirectionProperty(String name, List<Direction> values) {
        super(name, Direction.class, values);
    }

    public static DirectionProperty create(String name, Direction... values) { return new DirectionProperty(name, List.of(values)); }
}
