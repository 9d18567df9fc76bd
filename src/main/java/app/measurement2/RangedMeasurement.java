/*
 * Numeric measurement that can carry a RangeBuffer of timed sub-ranges. Its two averages weight
 * each range's value by its duration. Without a range, both averages return null.
 */
package app.measurement2;

import app.data.RangeBuffer;

public abstract class RangedMeasurement<T extends Number> extends Measurement<T> {

    /**
     * When set, getAverage reports 0 instead of null if no range has a value.
     */
    public final boolean zeroIfEmpty;
    public final RangeBuffer range;

    public RangedMeasurement(T value, Unit unit, boolean zeroIfEmpty) {
        super(value, unit);
        range = null;
        this.zeroIfEmpty = zeroIfEmpty;
    }

    public RangedMeasurement(long start, long end, Unit unit, T value, boolean zeroIfEmpty) {
        super(value, unit);
        range = new RangeBuffer(start, end);
        this.zeroIfEmpty = zeroIfEmpty;
    }

    /**
     * Divides by the whole span, so null-valued and uncovered time pulls the result down. For
     * example, [0,10) at 5 and [10,20) null over span 0..20 give 50 / 20 = 2.5.
     */
    public final Double getTimeWeightedAverage() {
        if (range == null) {
            return null;
        }
        long end = range.end;
        long start = range.start;
        if (end <= start) { // Do not allow division by zero!
            return 0D;
        }
        double sum = 0D;
        for (RangeBuffer.Range r : range.ranges) {
            sum += (r.end - r.start) * (r.value == null ? 0D : r.value.doubleValue());
        }
        return sum / (end - start);
    }

    /**
     * Divides only by time that has values, so the same example gives 50 / 10 = 5. An empty or
     * inverted span, or no valued range, gives null, or 0 if zeroIfEmpty is set.
     */
    public final Double getAverage() {
        if (range == null) {
            return null;
        }
        Double value;
        if (range.end <= range.start) {
            value = null;
        } else {
            double sum = 0;
            long totalTime = 0;
            for (RangeBuffer.Range r : range.ranges) {
                if (r.value == null) {
                    continue;
                }
                long time = r.end - r.start;
                totalTime += time;
                sum += r.value.doubleValue() * time;
            }
            value = totalTime > 0 ? sum / totalTime : null;
        }
        if (value == null && zeroIfEmpty) {
            value = 0D;
        }
        return value;
    }
}
