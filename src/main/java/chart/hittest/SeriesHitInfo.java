/*
 * Holds per-series hit details copied from a HitTestResult: data-source index, selection flag,
 * index and label. Subclasses extend updateResult and clear. This class reads neither
 * includeSelection nor result.index.
 */
package chart.hittest;

import androidx.annotation.NonNull;

import android.graphics.PointF;

import app.chart.series.ChartSeriesModel;
import series.DataSeries;

public class SeriesHitInfo<T extends ChartSeriesModel>
        extends HitInfoBase<T> implements RenderableSeriesHitInfo {

    /** Point of the hit value in the render data. */
    public final PointF point;
    /**
     * An index in the data source of the hit value, taken from {@link HitTestResult#pointIndex}.
     */
    public int pointIndex;

    public boolean selected;


    public SeriesHitInfo(T renderableSeries) {
        super(renderableSeries);
        point = new PointF();
        pointIndex = -1;
    }

    @Override
    public void clear() {
        // index resets to 0, while pointIndex resets to -1.
        index = 0;
        label = null;
        point.set(Float.NaN, Float.NaN);
        pointIndex = -1;
        selected = false;
    }

    @Override
    public final ChartSeriesModel getRenderableSeries() {
        throw null;
    }

    @Override
    public void updateResult(@NonNull HitTestResult result, boolean includeSelection) {

        final ChartSeriesModel rs = renderableSeries;
        // index comes from the series' selected index, not from result.index.
        index = rs.getSelectedIndex();

        final DataSeries tx = rs.getDataSource();
        // When a data source exists it is reset and cleared around the label reset; without one
        // only the label is reset.
        if (tx != null) {
            tx.onReset();
            label = null;
            tx.onClear();
        } else {
            label = null;
        }

        // Copied last, so subclasses calling super first can rely on pointIndex being current.
        pointIndex = result.pointIndex;
        selected = result.selected;
    }
}
