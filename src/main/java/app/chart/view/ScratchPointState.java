/*
 * Reusable point and value state; clear resets every field to NaN, so NaN means not yet set.
 */
package app.chart.view;

import android.graphics.PointF;
import core.observable.Clearable;

public final class ScratchPointState implements Clearable {
    public float startValue;
    public float endValue;
    public float delta; public final PointF point = new PointF();

    @Override public void clear() { point.set(Float.NaN, Float.NaN); startValue = Float.NaN; endValue = Float.NaN; delta = Float.NaN; }
}
