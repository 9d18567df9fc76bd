package chart.hittest;

import androidx.annotation.NonNull;

import chart.renderable.RangeData;

/**
 * A {@link HitTestBehavior behaviour} that hits a point when it lies within half of the
 * {@link RangeData} width around the nearest x value.
 */
public final class ColumnHitTester extends TypedHitTester<RangeData> {

    public ColumnHitTester() {
        super(RangeData.class);
    }

    @Override
    public final void hitTest(@NonNull HitTestResult result) {

        // Selection depends only on whether the point's x lies within the series' pixel range. The
        // hit test below uses the column width instead.
        result.selected = HitTestUtil.isWithinSeriesRange(result.point, renderableSeries, series);

        // Example: a width of 10 gives halfWidth 5. A point 4.9 px from the column's x is a hit,
        // and one exactly 5 px away is not.
        float halfWidth = series.width / 2f;
        // result.index must already be a valid index into xValues, for example one set by a
        // nearest-point search.
        float cleanX = series.xValues.get(result.index);
        float dx = Math.abs(result.point.x - cleanX);
        result.hit = dx < halfWidth;
    }
}
