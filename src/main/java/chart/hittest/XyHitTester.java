/*
 * Hit tester for SelectableRenderable data. It sets both hit and selected to the outcome of
 * HitTestUtil.isWithinSeriesRange.
 */
package chart.hittest;

import androidx.annotation.NonNull;

import android.graphics.PointF;

import chart.renderable.SelectableRenderable;

public final class XyHitTester extends TypedHitTester<SelectableRenderable> {

    public XyHitTester() {
        super(SelectableRenderable.class);
        final PointF p1 = new PointF(), p2 = new PointF();
    }

    @Override
    public final void hitTest(@NonNull HitTestResult result) {
        result.hit = result.selected = HitTestUtil.isWithinSeriesRange(
                result.point, renderableSeries, series);
    }
}
