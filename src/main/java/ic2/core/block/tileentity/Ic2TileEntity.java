/*
 * Block entity base that keeps at most one component object per concrete class; subclasses add
 * components and other code looks them up.
 */
package ic2.core.block.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Base of IC2 block entities, built from components such as {@link ic2.core.block.comp.Energy}.
 */
public abstract class Ic2TileEntity extends BlockEntity {
    private final Map<Class<?>, Object> components = new HashMap<>();

    protected Ic2TileEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    protected <T> T addComponent(T component) {
        // Keyed by the runtime class, so adding a second component of the same class replaces the
        // first.
        this.components.put(component.getClass(), component);
        return component;
    }

    /**
     * The component of exactly that class, or null.
     */
    @Nullable
    public <T> T getComponent(Class<T> type) {
        // Exact-class lookup: a component whose class is a subclass of type is not found, and the
        // result is null when nothing is stored under type.
        return type.cast(this.components.get(type));
    }
}
