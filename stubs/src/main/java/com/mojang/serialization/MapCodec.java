// Stand-in for DataFixerUpper's MapCodec: only what BaseEntityBlock.simpleCodec needs, a decoder
// that builds a value from the named fields it reads.
package com.mojang.serialization;

import java.util.Map;
import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<Map<String, Object>, A> decoder;

    public MapCodec(Function<Map<String, Object>, A> decoder) {
        this.decoder = decoder;
    }

    public A decode(Map<String, Object> fields) { return decoder.apply(fields); }
}
