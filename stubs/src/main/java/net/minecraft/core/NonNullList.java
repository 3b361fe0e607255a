// Stand-in for Minecraft's NonNullList: a fixed-size list.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    protected NonNullList(List<E> list) {
        this.list = list;
    }

    @SafeVarargs
    public static <E> NonNullList<E> of(E defaultValue, E... values) { return new NonNullList<>(Arrays.asList(values.clone())); }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        Object[] values = new Object[size];
        Arrays.fill(values, defaultValue);
        return new NonNullList<>(Arrays.asList((E[]) values));
    }

    @Override public E get(int index) { return list.get(index); }

    @Override public int size() { return list.size(); }
}
