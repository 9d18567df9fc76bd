/*
 * Combines the render, session, drawable and disposal contracts into one interface with no
 * members.
 */
package app.chart.axis;

import chart.render.Renderable;
import chart.render2.Drawable;
import core.observable.Disposable2;
import core.observable.Session;

public interface Selectable extends
        Renderable,
        Session,
        Drawable,
        Disposable2 {

}
