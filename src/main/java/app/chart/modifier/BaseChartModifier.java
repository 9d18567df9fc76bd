/*
 * Shared state for chart modifiers: each instance creates its own ServiceContainer with itself
 * registered as ModifierSurfaceProvider, takes its name from the runtime class and keeps an
 * enabled flag. isActive reads services.attached, so activity follows the container; touch, item
 * and theme callbacks are empty hooks.
 */
package app.chart.modifier;

import app.collection.observable.CollectionChangedEventArgs;
import app.chart.series.SeriesListenable;
import app.services.ServiceContainer;
import app.services.ServiceLocator;
import touch.SeriesData;
import theme.ChartTheme;
import framework.ServicesAware;

public abstract class BaseChartModifier implements
		ModifierSurfaceProvider,
		ServicesAware {

	public final ServiceContainer services;
	public final String name;
	public final boolean modifierSupported;
	/**
	 * Starts false; ModifierGroup passes already-handled touches only to enabled children.
	 */
	public boolean enabled;

	public BaseChartModifier() {
		modifierSupported = true;
		// Simple name of the concrete subclass, e.g. CursorModifier; empty for an anonymous
		// subclass.
		name = getClass().getSimpleName();
		services = new ServiceContainer();
		services.registerService(ModifierSurfaceProvider.class, this);
	}

	@Override
	public void addItems(CollectionChangedEventArgs<? extends SeriesListenable> args) {

	}

	@Override
	public void removeItems(CollectionChangedEventArgs<? extends SeriesListenable> args) {

	}

	@Override
	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public final boolean isActive() {
		return services.attached;
	}

	@Override
	public final boolean isModifierSupported() {
		return modifierSupported;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public void onTouchEvent(SeriesData data) {

	}

	@Override
	public final ServiceLocator getServices() {
		return services;
	}

	@Override
	public void apply(ChartTheme theme) {

	}
}
