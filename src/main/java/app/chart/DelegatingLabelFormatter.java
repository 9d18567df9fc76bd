/*
 * Forwards every formatting call to a DecimalLabelFormatter built by the subclass's
 * createFormatter for the axis scale type. update compares the axis layout with the type the
 * current delegate was made for and builds a new delegate on a change.
 */
package app.chart;


import app.chart.axis.AxisScaleType;
import app.chart.axis.AxisWithLayout;

public abstract class DelegatingLabelFormatter<T extends AxisWithLayout> extends LabelFormatter<T> {

    /**
     * Scale type the current delegate was built for; it starts at None to match the delegate
     * created just below.
     */
    public AxisScaleType formatType = AxisScaleType.None;
    /**
     * This initializer calls the abstract createFormatter while the object is still being
     * constructed, before any subclass constructor body runs, so implementations must not rely on
     * their own fields.
     */
    public DecimalLabelFormatter delegate = this.createFormatter(AxisScaleType.None);

    @Override
    public final CharSequence formatCursorValue(double value) {
        return this.delegate.formatCursorValue(value);
    }

    public abstract DecimalLabelFormatter createFormatter(AxisScaleType scaleType);

    @Override
    public final void update(T axis) {
        AxisScaleType scaleType = axis.getAxisLayout();
        // The delegate is rebuilt only when the scale type changes; update still runs on every call.
        if (this.formatType != scaleType) {
            this.delegate = this.createFormatter(scaleType);
            this.formatType = scaleType;
        }
        this.delegate.update(axis);
    }

    @Override
    public final CharSequence formatTickLabel(double value) {
        return this.delegate.formatTickLabel(value);
    }
}
