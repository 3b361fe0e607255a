// Stand-in for Minecraft's MutableComponent: a component with siblings and a colour.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;
import org.jetbrains.annotations.Nullable;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final String fallback;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private final List<ChatFormatting> formats = new ArrayList<>();

    MutableComponent(@Nullable String text, @Nullable String key, @Nullable String fallback, Object[] args) {
        this.text = text;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }

    public MutableComponent append(String literal) { return append(Component.literal(literal)); }

    public MutableComponent withStyle(ChatFormatting... formatting) { formats.addAll(List.of(formatting)); return this; }

    public List<ChatFormatting> getFormats() { return formats; }

    public @Nullable String getKey() { return key; }

    public Object[] getArgs() { return args; }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        if (text != null) {
            out.append(text);
        } else {
            String pattern = Language.getOrDefault(key, fallback != null ? fallback : key);
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof Component c ? c.getString() : args[i];
            try {
                // String.format takes any Java format, such as %d; Minecraft's translations accept
                // only %s, %1$s and %%.
                out.append(String.format(pattern, shown));
            } catch (IllegalFormatException e) {
                out.append(pattern);
            }
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(text, key, fallback, args);
        copy.siblings.addAll(siblings);
        copy.formats.addAll(formats);
        return copy;
    }

    /**
     * Gives the resolved text; Minecraft's toString gives a debug form of contents, siblings and
     * style.
     */
    @Override public String toString() { return getString(); }
}
