package app.chart;

/**
 * Formats an axis's labels: update takes the axis's settings, then the two format calls use them.
 */
public abstract class LabelFormatter<T> implements ValueLabelFormatter {
    public abstract void update(T axis);
}
