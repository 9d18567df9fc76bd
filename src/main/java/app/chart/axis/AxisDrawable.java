/*
 * Adds session, drawing and disposal contracts to an axis renderer, with no members of its own.
 */
package app.chart.axis;

import chart.render2.Drawable;
import core.observable.Disposable2;
import core.observable.Session;

public interface AxisDrawable extends
        AxisRenderer,
        Session,
        Drawable,
        Disposable2 {

}
