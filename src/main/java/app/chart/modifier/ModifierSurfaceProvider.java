package app.chart.modifier;

import app.chart.view.ChartListener;
import app.chart.view.ModifierSurface;
import app.services.ServicesProvider;
import core.observable.ContextProvider;
import core.observable.Session;
import theme.ThemeApplier;
import framework.ServicesAware;
import touch.SeriesData;

/**
 * Contract a chart modifier offers for its surface, services, theme and session.
 */
public interface ModifierSurfaceProvider extends
		ServicesProvider,
		ServicesAware,
		ThemeApplier,
		Session,
		ContextProvider,
		ChartListener {

	/**
	 * May return null while the modifier is not attached.
	 */
	ModifierSurface getModifierSurface();

	@Override
	boolean isModifierSupported();

	boolean isEnabled();

	String getName();

	/** A touch that the modifier may act on (and mark handled). */
	void handleTouch(SeriesData data);

	/** A touch seen by every modifier, handled or not. */
	void onTouchEvent(SeriesData data);
}
