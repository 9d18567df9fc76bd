package chart.ticks;

import ranges.Range;

/**
 * A range that a data range calculation builds up: set, widened to take in values or another
 * range, and padded by fractions of its length (a growBy range holds the fractions as its bounds).
 */
public interface TickRange<T> extends Range<T> {

    /** Sets the bounds as they are (NaN leaves the range undefined). */
    void setRange(double min, double max);

    double getMin();

    double getMax();

    /** Becomes min..max. */
    void assign(Comparable min, Comparable max);

    /** Widens to take in min..max. */
    void expand(Comparable min, Comparable max);

    /** Widens to take in the other range if it is valid; a range that is not valid becomes it. */
    void union(TickRange<T> other);

    /** Moves the bounds out by the given fractions of the length (a zero length by the fractions themselves). */
    void pad(double low, double high);

    double getPadLow();

    double getPadHigh();
}
