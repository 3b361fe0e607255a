// Stand-in for Minecraft's FriendlyByteBuf: keeps the values written to it, in order.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    protected final Deque<Object> values = new ArrayDeque<>();

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        // Kept as an object, not written as a long as Minecraft does.
        values.add(pos.immutable());
        return this;
    }
}
