/*
 * Extends XyHitInfo's update with linear interpolation. After the base copy, it finds the valid
 * neighbours of result.index in the render data and picks the segment nearer to the touch point.
 * It then interpolates Y at the touch x and replaces point, xValue and yValue with the
 * interpolated values. The step runs only when includeSelection is true and the result, render
 * data and data series are all present.
 */
package chart.hittest;

import static util.ChartUtils.asInstanceOrNull;
import static util.ChartUtils.distanceToSegment;

import androidx.annotation.NonNull;

import android.graphics.PointF;

import com.ixvevio.core.model.FloatValues;

import app.chart.series.PointSeriesRenderer;
import chart.renderable.SelectableRenderable;
import series.ExtendedDataSeries;

public final class InterpolatingHitTester extends XyHitInfo<PointSeriesRenderer> {

    /**
     * Reused as scratch storage for the chosen segment's endpoints, so updates allocate no new
     * points.
     */
    public final HitTestUtil.PointPair points;

    public InterpolatingHitTester(PointSeriesRenderer renderableSeries) {
        super(renderableSeries);
        points = new HitTestUtil.PointPair();
    }

    @Override
    public final void updateResult(@NonNull HitTestResult result, boolean includeSelection) {
        super.updateResult(result, includeSelection);

        // Without selection the base values from the nearest data point stay as they are.
        if (!includeSelection) return;

        final PointSeriesRenderer rs = renderableSeries;
        final ExtendedDataSeries dataSeries = (ExtendedDataSeries) rs.dataSeries;
        final SelectableRenderable renderData = (SelectableRenderable) asInstanceOrNull(
                SelectableRenderable.class, rs.renderable);

        // A cleared result carries an index of -1, which cannot anchor a segment.
        if (result.cleared || renderData == null || dataSeries == null) return;

        boolean selected = renderData.selected;
        boolean hasData = false;
        final float x = result.point.x, y = result.point.y;
        final int idx = result.index;
        final boolean isDirty = renderData.dirty;
        final HitTestUtil.PointPair points = this.points;
        final PointF start = points.start, end = points.end;

        // Find the segment around idx whose ends have valid Y values.
        final FloatValues xValues = renderData.xValues;
        final int size = xValues.size();
        if (size >= 2) {
            final FloatValues yValues = renderData.yValues;

            // In dirty render data, a NaN neighbour is skipped by walking further back; otherwise
            // a NaN neighbour means no previous point. Example: idx 5, y[4] NaN, y[3] 7 gives prev
            // 3 when dirty and -1 when not.
            int prev = idx - 1;
            if (prev >= 0) {
                boolean isNaN = Float.isNaN(yValues.get(prev));
                if (isNaN) {
                    if (isDirty) {
                        while (isNaN && prev > 0) {
                            prev--;
                            isNaN = Float.isNaN(yValues.get(prev));
                        }
                        // Every earlier Y was NaN, down to index 0.
                        if (isNaN) prev = -1;
                    } else {
                        prev = -1;
                    }
                }
            } else {
                prev = -1;
            }

            // Mirrors the previous-point search forward. idx at the last index gives next == size,
            // so no next point.
            int next = idx + 1;
            if (next < size) {
                boolean isNaN = Float.isNaN(yValues.get(next));
                if (isNaN) {
                    if (isDirty) {
                        while (isNaN && next < size - 1) {
                            next++;
                            isNaN = Float.isNaN(yValues.get(next));
                        }
                        if (isNaN) next = -1;
                    } else {
                        next = -1;
                    }
                }
            } else {
                next = -1;
            }

            final boolean hasPrev = prev != -1;
            final boolean hasNext = next != -1;
            // With only one valid neighbour, the segment joins that neighbour and idx.
            if (hasPrev || hasNext) {
                final float x0 = xValues.get(idx);
                final float y0 = yValues.get(idx);
                if (hasPrev && hasNext) {
                    final float prevX = xValues.get(prev);
                    final float prevY = yValues.get(prev);
                    final float nextX = xValues.get(next);
                    final float nextY = yValues.get(next);
                    // Ties go to the previous segment.
                    if (distanceToSegment(x, y, prevX, prevY, x0, y0)
                            <= distanceToSegment(x, y, x0, y0, nextX, nextY)) {
                        start.set(prevX, prevY);
                        end.set(x0, y0);
                    } else {
                        start.set(x0, y0);
                        end.set(nextX, nextY);
                    }
                } else if (hasPrev) {
                    start.set(xValues.get(prev), yValues.get(prev));
                    end.set(x0, y0);
                } else {
                    final float nextX = xValues.get(next);
                    final float nextY = yValues.get(next);
                    start.set(x0, y0);
                    end.set(nextX, nextY);
                }
                hasData = true;
            }
        }
        // No valid neighbour, so the values from the base update stay.
        if (!hasData) return;

        // Linear interpolation along the segment. Example: start (0,10), end (10,20) and x=5 give
        // tx=15. Equal start.x and end.x use start.y.
        final float tx = (selected || end.x == start.x)
                ? start.y
                : (x - start.x) * (end.y - start.y) / (end.x - start.x) + start.y;
        // The coordinate order swaps when isAxisValid is true, as in XyHitInfo.updateResult.
        if (renderData.isAxisValid()) point.set(tx, x); else point.set(x, tx);

        // Pixel x and the interpolated tx are turned into data values through the axes. The range
        // types then convert them, overwriting the buffer values set by the base update.
        final double cx = renderData.xAxis.toDataValue(x);
        final double cy = renderData.yAxis.toDataValue(tx);
        xValue = dataSeries.getXRange().fromDouble(cx);
        yValue = dataSeries.getYRange().fromDouble(cy);
    }
}
