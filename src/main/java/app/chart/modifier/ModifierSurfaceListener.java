/*
 * Contract for modifiers that the chart surface notifies of annotation, render-holder and surface
 * updates; it also combines series hosting with surface attachment and asks for the animated X
 * axis.
 */
package app.chart.modifier;

import annotation.AxisAnnotation;
import app.chart.view.ChartListener;
import app.chart.view.SeriesHost;
import app.chart.view.SurfaceAttachable;
import app.collection.observable.CollectionChangedEventArgs;
import app.chart.axis.AxisModel;
import chart.render2.ObjectHolder;

public interface ModifierSurfaceListener extends
		ModifierSurfaceProvider,
		ChartListener,
		SeriesHost,
		SurfaceAttachable {

	void onAnnotationsChanged(CollectionChangedEventArgs<AxisAnnotation> args);

	void onRenderHolderChanged(ObjectHolder holder);

	void onSurfaceUpdated();

	AxisModel getAnimatedXAxis();
}
