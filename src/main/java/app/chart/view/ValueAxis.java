package app.chart.view;

import android.content.Context;

import app.chart.axis.NumericAxis;
import ranges.DoubleRange;

/**
 * The layout editor preview's sample axis: a numeric axis that grows the range that fits its data
 * by the given fractions below and above.
 */
public final class ValueAxis extends NumericAxis {

    public ValueAxis(Context context, DoubleRange growBy) {
        super(context);
        this.growBy = growBy;
    }
}
