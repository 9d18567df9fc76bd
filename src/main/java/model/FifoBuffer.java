package model;

import java.util.ArrayList;

/**
 * The values of one axis of a series, in the order appended.
 */
public class FifoBuffer<T extends Comparable<T>> extends ArrayList<T> {

    /** The destination holds all the values afterwards. */
    public final void copyTo(Values<T> destination) {
        destination.clear();
        destination.addAll(this);
    }

    /** The destination holds the values from start (inclusive) to end (exclusive) afterwards. */
    public final void copyRangeTo(int start, int end, Values<T> destination) {
        destination.clear();
        destination.addAll(subList(start, end));
    }
}
