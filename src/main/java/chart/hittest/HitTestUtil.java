package chart.hittest;

import android.graphics.PointF;

import app.chart.series.ChartSeriesModel;
import app.chart.coordinates.ArrayConverter;
import chart.renderable.AxisRenderable;
import ranges.Range;

/**
 * Helpers shared by the hit testers.
 */
public final class HitTestUtil {

    /** Start and end points of the segment nearest to a hit point. */
    public static final class PointPair {

        public final PointF start, end;

        public PointPair() {
            start = new PointF();
            end = new PointF();
        }
    }

    /**
     * Shared by {@link ColumnHitTester#hitTest}, {@link RangeHitTester#hitTest} and
     * {@link XyHitTester#hitTest}: checks whether the point's x coordinate lies within the pixel
     * range of the series.
     *
     * @param point Point to check.
     * @param series Reference to {@link TypedHitTester#renderableSeries}.
     * @param renderData Related {@link TypedHitTester#series} render data.
     * @return True = within range, otherwise false.
     */
    public static boolean isWithinSeriesRange(final PointF point,
                                              final ChartSeriesModel series,
                                              AxisRenderable renderData) {
        // The primary axis is prepared before any pixel conversion.
        final ArrayConverter c = renderData.getPrimaryAxis();
        c.prepare();
        // The Y range is converted on the primary axis, and the result is compared with the
        // point's x.
        final Range range = series.getYRange();
        double min = range.getMinimum();
        double max = range.getMaximum();
        float y0 = c.convert(min);
        float y1 = c.convert(max);
        float x = point.x;
        // The ends are rounded outwards and included. Example: pixels 10.4 and 50.6 accept any x
        // from 10 to 51, in either order.
        return y0 < y1
                ? (Math.floor(y0) <= x  &&  x <= Math.ceil(y1))
                : (Math.floor(y1) <= x  &&  x <= Math.ceil(y0));
    }
}
