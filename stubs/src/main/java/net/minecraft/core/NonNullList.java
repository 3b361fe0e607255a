// Stand-in for Minecraft's NonNullList: a fixed-size list.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.List;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;
    private final E defaultValue;

    protected NonNullList(List<E> list, E defaultValue) {
        this.list = list;
        this.defaultValue = defaultValue;
    }

    @SafeVarargs
    public static <E> NonNullList<E> of(E defaultValue, E... values) { return new NonNullList<>(Arrays.asList(values.clone()), defaultValue); }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        Object[] values = new Object[size];
        Arrays.fill(values, defaultValue);
        return new NonNullList<>(Arrays.asList((E[]) values), defaultValue);
    }

    @Override public E get(int index) { return list.get(index); }

    @Override public int size() { return list.size(); }

    /**
     * A null value is stored here, while Minecraft's NonNullList throws on it.
     */
    @Override public E set(int index, E value) { return list.set(index, value); }

    /** Puts the default value back in every place; the size stays. */
    @Override public void clear() { list.replaceAll(e -> defaultValue); }
}
