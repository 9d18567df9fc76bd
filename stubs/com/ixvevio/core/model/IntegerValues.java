package com.ixvevio.core.model;

import java.util.Arrays;

/**
 * Stand-in for the chart vendor's growable int list (the vendor library can't be had): the
 * members that the chart code calls, backed by a int[] that grows as needed.
 */
public final class IntegerValues {
    private int[] items = new int[0];
    private int size;

    public int size() {
        return size;
    }

    public int get(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size);
        return items[index];
    }

    public void set(int index, int value) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size);
        items[index] = value;
    }

    /** The backing array; it holds at least size() values. */
    public int[] getItemsArray() {
        return items;
    }

    public void add(int value) {
        ensureCapacity(size + 1);
        items[size++] = value;
    }

    /** Inserts the value at the index, moving the later values up by one. */
    public void add(int index, int value) {
        if (index < 0 || index > size) throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size);
        ensureCapacity(size + 1);
        System.arraycopy(items, index, items, index + 1, size - index);
        items[index] = value;
        size++;
    }

    public void add(int[] values, int start, int count) {
        ensureCapacity(size + count);
        System.arraycopy(values, start, items, size, count);
        size += count;
    }

    public void setSize(int newSize) {
        ensureCapacity(newSize);
        size = newSize;
    }

    public void clear() {
        size = 0;
    }

    /** Drops the values and their backing array. */
    public void disposeItems() {
        items = new int[0];
        size = 0;
    }

    private void ensureCapacity(int capacity) {
        if (capacity > items.length) items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
    }
}
