// Stand-in for Minecraft's NBT Tag: the base of compound and list tags and their values.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;

    byte getId();

    Tag copy();

    /** A number or string value. */
    record Value(byte id, Object value) implements Tag {
        @Override public byte getId() { return id; }
        @Override public Tag copy() { return this; }
        @Override public String toString() { return String.valueOf(value); }
    }
}
