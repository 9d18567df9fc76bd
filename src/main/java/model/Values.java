package model;

import java.util.ArrayList;

/**
 * A list of a series' values, reused from call to call; it may hold just the bounds of the values.
 */
public class Values<T extends Comparable<T>> extends ArrayList<T> {

    /** Holds only the two bounds, min first. */
    public void setMinMax(Comparable min, Comparable max) {
        clear();
        add((T) min);
        add((T) max);
    }
}
