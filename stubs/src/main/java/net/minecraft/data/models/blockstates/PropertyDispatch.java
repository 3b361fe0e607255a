// Stand-in for Minecraft's PropertyDispatch: only its function of four arguments.
package net.minecraft.data.models.blockstates;

public abstract class PropertyDispatch {
    @FunctionalInterface
    public interface QuadFunction<P1, P2, P3, P4, R> {
        R apply(P1 p1, P2 p2, P3 p3, P4 p4);
    }
}
