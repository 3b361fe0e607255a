// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Adding a tag of another type is accepted here; Minecraft's ListTag throws.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    @Override public byte getId() { return TAG_LIST; }

    public byte getElementType() { return isEmpty() ? 0 : get(0).getId(); }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(t -> copy.add(t.copy()));
        return copy;
    }

    public CompoundTag getCompound(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
}
