/*
 * Session that holds a series once setListener has bound one.
 */
package chart.hittest;

import androidx.annotation.NonNull;

import app.chart.series.SeriesRendererBase;
import app.chart.series.ChartView;
import app.services.ServiceLocator;
import core.observable.Session;

/**
 * A base session bound to a {@link ChartRenderableSeries}; other series types are rejected.
 */
public abstract class RenderableSeriesBehavior<TRenderableSeries extends ChartView, TSeriesInfo> implements Session {

    public TRenderableSeries series;

    @Override
    public final void reset() {
        series = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void setListener(@NonNull ServiceLocator locator) {
        ChartView model = locator.getService(ChartView.class);
        // A null service leaves series null, so isActive reports false; a series of another type
        // throws.
        if (!(model instanceof SeriesRendererBase)) {
            if (model != null) throw new UnsupportedOperationException(String.format(
                    "%s is not supported by %s type", model.getClass().getSimpleName(), getClass().getSimpleName()));
            else model = null;
        }

        // Unchecked cast: only the SeriesRendererBase check above guards it, not TRenderableSeries
        // itself.
        series = (TRenderableSeries) model;
    }

    @Override
    public final boolean isActive() {
        return series != null;
    }
}
