/*
 * Callback interface for chart data changes: items added to or removed from a series collection,
 * or a full refresh.
 */
package app.chart.view;

import app.chart.series.SeriesListenable;
import app.collection.observable.CollectionChangedEventArgs;

/**
 * Listener for chart data changes.
 */
public interface ChartListener {
    void addItems(CollectionChangedEventArgs<? extends SeriesListenable> data);
    void removeItems(CollectionChangedEventArgs<? extends SeriesListenable> args);
    void refreshItems();
}
