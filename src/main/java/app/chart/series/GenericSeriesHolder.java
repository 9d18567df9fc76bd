/*
 * Binds to the SeriesListenable found in a service locator, cast to the type held in seriesType,
 * which is PointSeriesRenderer.class whatever the type argument.
 */
package app.chart.series;

import app.services.ServiceLocator;
import util.ChartUtils;
import core.observable.Session;

public class GenericSeriesHolder<TRenderableSeries extends SeriesListenable> implements Session {
    public boolean selected;
    public TRenderableSeries series;
    public final Class<TRenderableSeries> seriesType = (Class<TRenderableSeries>) (Class) PointSeriesRenderer.class;

    @Override
    public final void reset() {
        series = null;
        selected = false;
    }

    @Override
    public final void setListener(ServiceLocator services) {
        SeriesListenable listenable = services.getService(SeriesListenable.class);
        // Binding the same instance again returns early. After reset, series is null, so the next
        // call binds anew and sets selected.
        if (series == listenable) {
            return;
        }

        series = (TRenderableSeries) ChartUtils.castTo(this.seriesType, listenable);
        selected = true;
    }

    @Override
    public final boolean isActive() {
        return selected;
    }

}
