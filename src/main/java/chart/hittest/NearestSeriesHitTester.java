/*
 * Binds NearestPointHitTester's POINT-mode lookup to ValueRenderable render data.
 */
package chart.hittest;

import chart.renderable.ValueRenderable;

public final class NearestSeriesHitTester extends NearestPointHitTester<ValueRenderable> {

    public NearestSeriesHitTester() {
        super(ValueRenderable.class);
    }
}
