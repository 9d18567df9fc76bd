/*
 * Binds NearestPointHitTester's POINT-mode lookup to RangeData render data.
 */
package chart.hittest;

import chart.renderable.RangeData;

public final class ColumnNearestHitTester extends NearestPointHitTester<RangeData> {

    public ColumnNearestHitTester() {
        super(RangeData.class);
    }
}
