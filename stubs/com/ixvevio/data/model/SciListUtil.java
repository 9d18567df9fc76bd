package com.ixvevio.data.model;

import chart.axis2.ValueRoundingMode;

/**
 * Stand-in for the chart vendor's list search helper (its model classes can't be had): `a` is
 * its shared instance and `n` finds a value in the first count items of a float array.
 */
public final class SciListUtil {

    public static final SciListUtil a = new SciListUtil();

    /**
     * The index of the value in values[0, count), or for a value between two: the lower one
     * (RoundDown), the higher one (RoundUp) or the closer one (Nearest); -1 when there is none
     * (no items, Exact without a match, rounding beyond the ends). A binary search when sorted,
     * else a scan of all items.
     */
    public int n(float[] values, int count, boolean sorted, float value, ValueRoundingMode mode) {
        int low = 0, high = count - 1;
        if (sorted) {
            while (low <= high) {
                final int middle = (low + high) >>> 1;
                if (values[middle] == value) return middle;
                if (values[middle] < value) low = middle + 1;
                else high = middle - 1;
            }
            // Here high < low: values[high] < value < values[low].
        } else {
            low = high = -1;
            for (int i = 0; i < count; i++) {
                if (values[i] == value) return i;
                if (values[i] < value && (high == -1 || values[i] > values[high])) high = i;
                if (values[i] > value && (low == -1 || values[i] < values[low])) low = i;
            }
            if (low == -1) low = count;
        }
        final boolean hasLower = high >= 0, hasHigher = low < count;
        switch (mode) {
            case RoundDown:
                return high;
            case RoundUp:
                return hasHigher ? low : -1;
            case Nearest:
                if (!hasLower) return hasHigher ? low : -1;
                if (!hasHigher) return high;
                return value - values[high] <= values[low] - value ? high : low;
            default:
                return -1;
        }
    }
}
