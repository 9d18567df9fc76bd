/*
 * Session-scoped source of axis views, created on request for a given layout class.
 */
package app.chart.axis;

import core.observable.Session;

public interface AxisViewProvider extends Session {

    AxisView createView(Class<?> layoutClass);

}
