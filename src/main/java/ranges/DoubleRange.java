package ranges;

/**
 * A range of double values; an empty one starts at 0 to 0.
 */
public final class DoubleRange implements Range<Double> {
    private double min;
    private double max;

    @Override
    public void setRange(Double min, Double max) {
        this.min = min;
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public double getMax() {
        return max;
    }
}
