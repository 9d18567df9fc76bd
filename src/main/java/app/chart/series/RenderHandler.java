/*
 * Observes the list of ValueSeriesPoint items and, on any change, asks the chart's
 * SurfaceInvalidator service to invalidate, passing the change arguments along.
 */
package app.chart.series;

import app.chart.surface.SurfaceInvalidator;
import app.collection.observable.CollectionChangeObserver;
import app.collection.observable.CollectionChangedEventArgs;
import app.collection.observable.ObservableList;

public final class RenderHandler implements CollectionChangeObserver<ValueSeriesPoint> {
    public final DefaultSeriesGroup chart;

    public RenderHandler(DefaultSeriesGroup plotter) {
        chart = plotter;
    }

    @Override
    public final void onChanged(ObservableList<ValueSeriesPoint> list, CollectionChangedEventArgs<ValueSeriesPoint> args) throws Exception {
        // The service is looked up again on each change rather than cached.
        chart.services.getService(SurfaceInvalidator.class).invalidate(3, args);
    }

}
