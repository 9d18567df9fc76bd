package model;

import chart.axis2.ValueRoundingMode;

import data.DataSeries;

/**
 * The x values of a series: a buffer that finds the index of a value and tells whether a run of
 * its values is sorted and evenly spaced.
 */
public final class SearchableFifoBuffer<T extends Comparable<T>> extends FifoBuffer<T> implements DataSeries {

    @Override
    public double getX(int index) {
        return ((Number) get(index)).doubleValue();
    }

    /** Whether the count values from start never decrease. */
    @Override
    public boolean isSortedRange(int start, int count) {
        for (int i = start + 1; i < start + count; i++) {
            if (get(i - 1).compareTo(get(i)) > 0) return false;
        }
        return true;
    }

    /**
     * The step between the count values from start, or -1 when two steps differ by more than the
     * tolerance.
     */
    @Override
    public double getSpacing(double tolerance, int start, int count) {
        double step = getX(start + 1) - getX(start);
        for (int i = start + 2; i < start + count; i++) {
            if (Math.abs(getX(i) - getX(i - 1) - step) > tolerance) return -1d;
        }
        return step;
    }

    /**
     * The index of the value, or for a value between two: the lower one (RoundDown), the higher one
     * (RoundUp) or the closer one (Nearest); -1 below the first and size() above the last when
     * rounding away. A binary search when sorted, else the first match from the start.
     */
    public int findIndex(Comparable value, ValueRoundingMode mode, boolean sorted) {
        int size = size();
        if (!sorted) {
            for (int i = 0; i < size; i++) {
                if (get(i).compareTo((T) value) == 0) return i;
            }
            return -1;
        }
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int middle = (low + high) >>> 1;
            int comparison = get(middle).compareTo((T) value);
            if (comparison == 0) return middle;
            if (comparison < 0) low = middle + 1;
            else high = middle - 1;
        }
        // Here high < low: get(high) < value < get(low).
        switch (mode) {
            case RoundDown:
                return high;
            case RoundUp:
                return low;
            case Nearest:
                if (high < 0) return low;
                if (low >= size) return high;
                double below = ((Number) value).doubleValue() - getX(high);
                double above = getX(low) - ((Number) value).doubleValue();
                return below <= above ? high : low;
            default:
                return -1;
        }
    }
}
