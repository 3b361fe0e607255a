// Stand-in for Minecraft's Component: text that is literal or a translation key with arguments.
package net.minecraft.network.chat;

public interface Component {
    /** The text as shown: translation keys resolved from the lang files, arguments formatted. */
    String getString();

    MutableComponent copy();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, null, new Object[0]); }

    static MutableComponent empty() { return literal(""); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, null, args); }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return new MutableComponent(null, key, fallback, args);
    }
}
