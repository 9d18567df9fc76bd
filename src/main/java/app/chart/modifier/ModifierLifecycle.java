/*
 * Lifecycle contract adding activation, deactivation, suspension and untyped series-change
 * callbacks to a surface-attachable chart listener.
 */
package app.chart.modifier;

import app.chart.view.ChartListener;
import app.chart.view.SurfaceAttachable;
import app.collection.observable.CollectionChangedEventArgs;

public interface ModifierLifecycle extends
		ModifierSurfaceProvider,
		ChartListener,
		SurfaceAttachable {

	void onActivated();

	void onDeactivated();

	void onSeriesChanged(CollectionChangedEventArgs args);

	void onSuspended();
}
