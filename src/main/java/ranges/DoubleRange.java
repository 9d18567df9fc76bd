/*
 * Holds a double min and max that every getter reads back directly. setMinMax, assign, expand,
 * union and pad all go through setMinMaxDouble, the one path that tells listeners, so they hear of
 * a change only when a bound differs. Both setRange overloads write the bounds without telling
 * anyone. The translation pair is kept apart from the bounds and does not alter them.
 */
package ranges;

import chart.ticks.TickRange;

import java.util.ArrayList;

/**
 * A range of double values; an empty one starts at 0 to 0.
 */
public final class DoubleRange implements ObservableRange<Double>, TickRange<Double> {
    private double min;
    private double max;
    private double translationMin;
    private double translationMax;
    private final ArrayList<RangeChangeListener> listeners = new ArrayList<>();

    public DoubleRange() {
    }

    public DoubleRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    /** A copy of the other range's bounds; its listeners are not copied. */
    public DoubleRange(DoubleRange other) throws CloneNotSupportedException {
        this(other.min, other.max);
    }

    @Override
    public void setRange(Double min, Double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public void setMinMax(Double min, Double max) {
        setMinMaxDouble(min, max);
    }

    @Override
    public void setMinMaxDouble(double min, double max) {
        double oldMin = this.min;
        double oldMax = this.max;
        // A NaN bound never compares equal with ==, so setting NaN again still notifies the
        // listeners.
        if (oldMin == min && oldMax == max) {
            return;
        }
        this.min = min;
        this.max = max;
        // Iterates a copy, so a listener may add or remove listeners during its callback without a
        // ConcurrentModificationException.
        for (RangeChangeListener listener : new ArrayList<>(listeners)) {
            listener.onRangeChanged(oldMin, oldMax);
        }
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }

    @Override
    public void setRange(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public void assign(Comparable min, Comparable max) {
        setMinMaxDouble(((Number) min).doubleValue(), ((Number) max).doubleValue());
    }

    @Override
    public void expand(Comparable min, Comparable max) {
        // Grows to cover both: a range of 0..10 expanded by 5..20 becomes 0..20.
        setMinMaxDouble(Math.min(this.min, ((Number) min).doubleValue()), Math.max(this.max, ((Number) max).doubleValue()));
    }

    @Override
    public void union(TickRange<Double> other) {
        // An inverted other range adds nothing. An inverted own range is replaced outright instead
        // of merged.
        if (!other.isValid()) {
            return;
        }
        if (isValid()) {
            setMinMaxDouble(Math.min(min, other.getMin()), Math.max(max, other.getMax()));
        } else {
            setMinMaxDouble(other.getMin(), other.getMax());
        }
    }

    @Override
    public void pad(double low, double high) {
        double length = max - min;
        // A zero length would make the relative padding vanish, so the fractions are used as
        // absolute amounts. For example, 5..5 padded by 0.1 and 0.1 becomes 4.9..5.1, while 0..10
        // padded by 0.1 and 0.2 becomes -1..12.
        if (length == 0) {
            setMinMaxDouble(min - low, max + high);
        } else {
            setMinMaxDouble(min - length * low, max + length * high);
        }
    }

    @Override
    public double getPadLow() {
        return min;
    }

    @Override
    public double getPadHigh() {
        return max;
    }

    @Override
    public double getMinimum() {
        return min;
    }

    @Override
    public double getMaximum() {
        return max;
    }

    @Override
    public boolean isDefined() {
        // An unset range is 0..0 and so counts as defined.
        return !Double.isNaN(min) && !Double.isNaN(max);
    }

    @Override
    public boolean isValid() {
        return min <= max;
    }

    @Override
    public boolean isZero() {
        return min == max;
    }

    @Override
    public void setTranslation(double min, double max) {
        translationMin = min;
        translationMax = max;
    }

    @Override
    public void setOffset(int min, int max) {
        setTranslation(min, max);
    }

    @Override
    public void addListener(RangeChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(RangeChangeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DoubleRange)) {
            return false;
        }
        DoubleRange other = (DoubleRange) o;
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which matches
        // Double.hashCode below.
        return Double.compare(min, other.min) == 0 && Double.compare(max, other.max) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(min) * 31 + Double.hashCode(max);
    }

    @Override
    public String toString() {
        return "DoubleRange{" + min + ", " + max + "}";
    }
}
