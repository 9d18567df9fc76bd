/*
 * Combines the render, session, drawable and disposal contracts into one type without adding
 * members.
 */
package app.chart.axis;

import chart.render.Renderable;
import chart.render2.Drawable;
import core.observable.Disposable2;
import core.observable.Session;

public interface Annotatable extends
        Renderable,
        Session,
        Drawable,
        Disposable2 {

}
