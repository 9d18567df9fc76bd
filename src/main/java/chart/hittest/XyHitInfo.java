package chart.hittest;

import androidx.annotation.NonNull;

import app.chart.series.PointSeriesRenderer;
import chart.renderable.ValueRenderable;
import series.ExtendedDataSeries;

/**
 * Adds data-space X and Y values to the series hit info.
 */
public class XyHitInfo<TRenderableSeries extends PointSeriesRenderer>
        extends SeriesHitInfo<TRenderableSeries> {

    /** X-value of the data point at {@link #pointIndex}. */
    public Comparable<?> xValue;
    /** Y-value of the data point at {@link #pointIndex}. */
    public Comparable<?> yValue;

    public XyHitInfo(TRenderableSeries renderableSeries) {
        super(renderableSeries);
    }

    @Override
    public final void clear() {
        super.clear();
        xValue = null;
        yValue = null;
    }

    @Override
    public void updateResult(@NonNull HitTestResult result, boolean includeSelection) {
        super.updateResult(result, includeSelection);

        // With no data series, the values and point from earlier calls are kept.
        if (renderableSeries.dataSeries == null) {
            return;
        }
        final PointSeriesRenderer rs = renderableSeries;
        final ExtendedDataSeries<?, ?> dataSeries = (ExtendedDataSeries<?, ?>) rs.dataSeries;
        // An index of -1 from a cleared result has no data point, so the values are left empty.
        if (pointIndex < 0) {
            xValue = null;
            yValue = null;
            return;
        }
        xValue = dataSeries.getXBuffer().get(pointIndex);
        yValue = dataSeries.getYBuffer().get(pointIndex);

        final ValueRenderable rd = (ValueRenderable) rs.renderable;
        // On a swapped axis, point.x holds the Y pixel and point.y holds the X pixel.
        if (rd.isAxisValid()) point.set(rd.yValues.get(result.index), rd.xValues.get(result.index));
        else point.set(rd.xValues.get(result.index), rd.yValues.get(result.index));
    }
}
