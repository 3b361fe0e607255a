// Stand-in for Minecraft's PipeBlock: only its connection property per direction.
package net.minecraft.world.level.block;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * Minecraft's PipeBlock extends Block; this one extends nothing.
 */
public abstract class PipeBlock {
    public static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = new EnumMap<>(Direction.class);

    static {
        for (Direction dir : Direction.values()) PROPERTY_BY_DIRECTION.put(dir, BooleanProperty.create(dir.getName()));
    }
}
