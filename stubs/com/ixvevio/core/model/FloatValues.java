package com.ixvevio.core.model;

import java.util.Arrays;

/**
 * Stand-in for the chart vendor's growable float list (the vendor library can't be had): the
 * members that the chart code calls, backed by a float[] that grows as needed.
 */
public final class FloatValues {
    private float[] items = new float[0];
    private int size;

    public int size() {
        return size;
    }

    public float get(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size);
        return items[index];
    }

    public void set(int index, float value) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("Index: " + index + ", size: " + size);
        items[index] = value;
    }

    /** The backing array; it holds at least size() values. */
    public float[] getItemsArray() {
        return items;
    }

    public void add(float value) {
        ensureCapacity(size + 1);
        items[size++] = value;
    }

    public void add(float[] values) {
        add(values, 0, values.length);
    }

    public void add(float[] values, int start, int count) {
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
        items = new float[0];
        size = 0;
    }

    private void ensureCapacity(int capacity) {
        if (capacity > items.length) items = Arrays.copyOf(items, Math.max(capacity, items.length * 2));
    }
}
