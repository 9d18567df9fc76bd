/*
 * Mutable result of a polar hit test, reused across tests. clear marks it cleared and sets the
 * point to NaN, the index to -1 and hit to false, so stale values are not read as a hit.
 */
package chart.hittest;

import android.graphics.PointF;

import core.observable.Clearable;

public final class PolarHitTestResult implements Clearable {

    public final PointF point;

    public int index;

    public boolean cleared, hit;

    public PolarHitTestResult() {
        point = new PointF();
    }

    @Override
    public final void clear() {
        cleared = true;
        point.set(Float.NaN, Float.NaN);
        index = -1;
        hit = false;
    }
}
