// Stand-in for DataFixerUpper's MapCodec: only what BaseEntityBlock.simpleCodec and the loot
// modifiers need, a decoder that builds a value from the named fields it reads.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public final class MapCodec<A> {
    private final Function<Map<String, Object>, A> decoder;

    public MapCodec(Function<Map<String, Object>, A> decoder) {
        this.decoder = decoder;
    }

    /** A codec that reads no fields and gives the supplied value. */
    public static <A> MapCodec<A> unit(Supplier<A> value) { return new MapCodec<>(fields -> value.get()); }

    /**
     * Gives the value itself, where DataFixerUpper's decode takes DynamicOps and returns a
     * DataResult.
     */
    public A decode(Map<String, Object> fields) { return decoder.apply(fields); }
}
