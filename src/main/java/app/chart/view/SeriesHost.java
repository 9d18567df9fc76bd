/*
 * Callbacks for axis collection changes: items added or removed, a reset, and an update.
 */
package app.chart.view;

import app.chart.axis.AxisModel;
import app.collection.observable.CollectionChangedEventArgs;

public interface SeriesHost {
    void addSeries(CollectionChangedEventArgs<AxisModel> data);
    void update();
    void reset();
    void removeSeries(CollectionChangedEventArgs<AxisModel> args);
}
