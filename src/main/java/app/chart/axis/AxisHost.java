/*
 * Lets a holder receive a cursor value, expose its axis model, and be cleared.
 */
package app.chart.axis;

import core.observable.Clearable;

public interface AxisHost extends Clearable {

    void updateValue(Double value);

    AxisModel getAxis();

}
