package app.chart.series;

import android.graphics.RectF;

/**
 * Builds a RectF in the constructor and keeps no reference to it.
 */
public final class RectangleSeries extends BaseSeriesRenderer<Object> implements RideSummaryInfo {
    public RectangleSeries() {
        new RectF();
    }
}
