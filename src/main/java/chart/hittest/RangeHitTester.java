/*
 * Hit tester for StrokeRenderable data. It sets both hit and selected to the outcome of
 * HitTestUtil.isWithinSeriesRange, with no per-point distance check.
 */
package chart.hittest;

import androidx.annotation.NonNull;

import android.graphics.PointF;

import chart.renderable.StrokeRenderable;

public final class RangeHitTester extends TypedHitTester<StrokeRenderable> {

    public RangeHitTester() {
        super(StrokeRenderable.class);
        final PointF p1 = new PointF(), p2 = new PointF();
    }

    @Override
    public final void hitTest(@NonNull HitTestResult result) {
        result.hit = result.selected = HitTestUtil.isWithinSeriesRange(
                result.point, renderableSeries, series);
    }
}
