package model;

import ranges.RangeChangeListener;

import java.util.ArrayList;

/**
 * A range of point indices, min to max inclusive; -1 at both ends marks it as undefined.
 */
public final class IndexRange {

    public Integer min = -1;
    public Integer max = -1;
    public final ArrayList<RangeChangeListener<Integer>> listeners = new ArrayList<>();

    /** Sets the bounds without telling the listeners. */
    public void setRange(Integer min, Integer max) {
        this.min = min;
        this.max = max;
    }

    public void setMinMax(Integer min, Integer max) {
        Integer oldMin = this.min;
        Integer oldMax = this.max;
        setRange(min, max);
        notifyRangeChanged(oldMin, oldMax, min, max, 3);
    }

    public void setMinMaxDouble(double min, double max) {
        setMinMax((int) min, (int) max);
    }

    /** Defined unless both ends are -1; one end may still lie outside the data and is clamped. */
    public boolean isDefined() {
        return min != -1 || max != -1;
    }

    /**
     * Tells the listeners the old bounds when the bounds changed; flag 2 marks a new min, 1 a new
     * max, 3 both.
     */
    public void notifyRangeChanged(Comparable oldMin, Comparable oldMax, Comparable newMin, Comparable newMax, int flag) {
        if (java.util.Objects.equals(oldMin, newMin) && java.util.Objects.equals(oldMax, newMax)) return;
        for (RangeChangeListener<Integer> listener : new ArrayList<>(listeners)) {
            listener.onRangeChanged((Integer) oldMin, (Integer) oldMax);
        }
    }
}
