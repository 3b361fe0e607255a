// Stand-in for Minecraft's CompoundTag: named values; a missing or mistyped key reads as zero, false or empty.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.copy()));
        return copy;
    }

    public boolean contains(String key) { return tags.containsKey(key); }
    public boolean contains(String key, int type) {
        Tag tag = tags.get(key);
        return tag != null && (tag.getId() == type || type == 99 && number(key) != null);
    }
    public boolean isEmpty() { return tags.isEmpty(); }
    public void remove(String key) { tags.remove(key); }
    public Tag get(String key) { return tags.get(key); }
    public Tag put(String key, Tag tag) { return tags.put(key, tag); }

    public void putByte(String key, byte v) { tags.put(key, new Value(TAG_BYTE, v)); }
    public void putBoolean(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); }
    public void putInt(String key, int v) { tags.put(key, new Value(TAG_INT, v)); }
    public void putDouble(String key, double v) { tags.put(key, new Value(TAG_DOUBLE, v)); }
    public void putString(String key, String v) { tags.put(key, new Value(TAG_STRING, v)); }

    private Number number(String key) {
        return tags.get(key) instanceof Value v && v.value() instanceof Number n ? n : null;
    }

    public byte getByte(String key) { Number n = number(key); return n == null ? 0 : n.byteValue(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public int getInt(String key) { Number n = number(key); return n == null ? 0 : n.intValue(); }
    public double getDouble(String key) { Number n = number(key); return n == null ? 0 : n.doubleValue(); }
    public String getString(String key) { return tags.get(key) instanceof Value v && v.value() instanceof String s ? s : ""; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag();
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Gives Java's map form, such as {count=1}; Minecraft's CompoundTag prints SNBT with type
     * suffixes, such as {count:1b}.
     */
    @Override public String toString() { return tags.toString(); }
}
