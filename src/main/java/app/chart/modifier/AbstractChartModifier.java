/*
 * Base for chart modifiers that keep the host ChartSurface and answer surface queries only while
 * services.attached is true. setListener binds the service container to the root locator, looks up
 * the ChartSurface and applies the theme registered for it; reset clears the surface and resets
 * the container. getModifierSurface and getContext return null whenever the container is not
 * attached, and most chart-event callbacks are empty hooks for subclasses.
 */
package app.chart.modifier;

import android.content.Context;

import util.ChartUtils;
import app.chart.axis.AxisModel;
import app.chart.view.ChartSurface;
import app.chart.view.ModifierSurface;
import app.collection.observable.CollectionChangedEventArgs;
import app.services.ServiceLocator;
import annotation.AxisAnnotation;
import chart.render2.ObjectHolder;
import theme.ChartTheme;
import theme.ThemeRegistry;
import messages.SurfaceResizedMessage;

import java.util.ArrayList;

public abstract class AbstractChartModifier extends BaseChartModifier implements
		ModifierSurfaceListener {

	public ChartSurface surface;

	public AbstractChartModifier() {
		super();
		// super() has already registered this as ModifierSurfaceProvider, so both interface
		// lookups on services return this instance.
		services.registerService(ModifierSurfaceListener.class, this);
	}

	/**
	 * Returns null when detached or when ChartUtils.isEmpty reports no X axes, otherwise the one
	 * axis whose isAnimated is true. Three axes with only the second animated return the second;
	 * none animated, or reaching a second animated one, throws UnsupportedOperationException.
	 */
	@Override
	public final AxisModel getAnimatedXAxis() {
		if (!services.attached) {
			return null;
		}
		AxisModel result = null;
		ArrayList xAxes = surface.getXAxes();
		if (!ChartUtils.isEmpty(xAxes)) {
			// exactly one animated X axis is expected
			Object match = null;
			for (int i = 0, size = xAxes.size(); i < size; i++) {
				Object axis = xAxes.get(i);
				if (((AxisModel) axis).isAnimated()) {
					if (match != null) {
						throw new UnsupportedOperationException("There is more than on element");
					}
					match = axis;
				}
			}
			if (match == null) {
				throw new UnsupportedOperationException("There is no match");
			}
			result = (AxisModel) match;
		}
		return result;
	}

	@Override
	public void addSeries(CollectionChangedEventArgs<AxisModel> args) {

	}

	@Override
	public void onAnnotationsChanged(CollectionChangedEventArgs<AxisAnnotation> args) {

	}

	@Override
	public void onRenderHolderChanged(ObjectHolder holder) {

	}

	@Override
	public void attach(SurfaceResizedMessage message) {

	}

	@Override
	public final ModifierSurface getModifierSurface() {
		return services.attached ? surface.getModifierSurface() : null;
	}

	@Override
	public void onSurfaceUpdated() {

	}

	/** The surface's context while attached, else null. */
	@Override
	public Context getContext() {
		return services.attached ? surface.getContext() : null;
	}

	@Override
	public void refreshItems() {
	}

	@Override
	public void update() {
	}

	@Override
	public void reset() {
		surface = null;
		services.reset();
	}

	@Override
	public void removeSeries(CollectionChangedEventArgs<AxisModel> args) {

	}

	@Override
	public void setListener(ServiceLocator rootChartSurface) {
		services.setListener(rootChartSurface);
		// surface is assigned before apply runs, so apply overrides can use it; apply is skipped
		// when the registry has no theme for surface.getTheme().
		surface = rootChartSurface.getService(ChartSurface.class);
		ChartTheme theme = ThemeRegistry.getTheme(surface.getTheme());
		if (theme != null) {
			apply(theme);
		}
	}
}
