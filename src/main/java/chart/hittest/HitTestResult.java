package chart.hittest;

import android.graphics.PointF;

import core.observable.Clearable;

/**
 * A common result for all {@link HitTestBehavior}.
 */
public final class HitTestResult implements Clearable {

    /** A point, which was passed into {@link HitTestBehavior#hitTest}. */
    public final PointF point;
    /**
     * An index in {@link chart.renderable.BaseRenderable#xValues clean data} which is nearest to the
     * {@link #point}.
     */
    public int index;

    /**
     * An index in the data source, looked up from {@link #index}.
     */
    public int pointIndex;

    /**
     * cleared marks a reset result. selected and hit are written separately by the testers.
     */
    public boolean cleared, selected, hit;

    public HitTestResult() {
        point = new PointF();
    }

    @Override
    public final void clear() {
        // NaN coordinates and -1 indexes mark "no point". Testers must check for them before using
        // the point or indexes as data.
        cleared = true;
        point.set(Float.NaN, Float.NaN);
        index = -1;
        pointIndex = -1;
        selected = false;
        hit = false;
    }
}
