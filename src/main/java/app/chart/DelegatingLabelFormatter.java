package app.chart;

import androidx.compose.ui.modifier.f_2;

import app.chart.axis.AxisScaleType;
import app.chart.axis.AxisWithLayout;

public abstract class DelegatingLabelFormatter<T extends AxisWithLayout> extends f_2<T> {

    public AxisScaleType formatType = AxisScaleType.None;
    /**
     * This initializer calls the abstract createFormatter during construction, before subclass
     * fields are assigned.
     */
    public DecimalLabelFormatter delegate = this.createFormatter(AxisScaleType.None);

    @Override
    public final CharSequence L(double value) {
        return this.delegate.L(value);
    }

    public abstract DecimalLabelFormatter createFormatter(AxisScaleType scaleType);

    @Override
    public final void M0(T axis) {
        AxisScaleType scaleType = axis.getAxisLayout();
        // The delegate is rebuilt only when the scale type changes; M0 still runs on every call.
        if (this.formatType != scaleType) {
            this.delegate = this.createFormatter(scaleType);
            this.formatType = scaleType;
        }
        this.delegate.M0(axis);
    }

    @Override
    public final CharSequence P(double value) {
        return this.delegate.P(value);
    }
}
