/*
 * Adds to BaseModifier a series list and a hit-test filter that decides which series respond to
 * touch. map turns each series model into the view its modifier builds for targetClass, for use by
 * collection views that mirror the series list.
 */
package chart.modifier;

import app.chart.modifier.ModifierSurfaceListener;
import app.collection.observable.ObservableList;
import app.functional.Mapper;
import app.chart.series.ChartSeriesModel;

public abstract class BaseSeriesModifier<T extends ModifierSurfaceListener>
		extends BaseModifier<T>
		implements Mapper {
	public ObservableList<ChartSeriesModel> series;
	/**
	 * Selects the filter in isHitTestable: 1 means any series, 2 interactive ones, 3 visible ones
	 * and 4 hidden ones. Any other value matches nothing.
	 */
	public int hitTestMode;

	public BaseSeriesModifier(
			final Class<T> targetClass) {
		super(targetClass);
		hitTestMode = 2;
	}

	public final boolean isHitTestable(
			final ChartSeriesModel renderableSeries) {
		// Null is rejected, and every mode also requires the series to be enabled; for example,
		// mode 3 with a visible but disabled series gives false.
		return renderableSeries != null && (hitTestMode == 1
				|| (renderableSeries.isInteractive() && hitTestMode == 2)
				|| (renderableSeries.isVisible() && hitTestMode == 3)
				|| (!renderableSeries.isVisible() && hitTestMode == 4))
				&& renderableSeries.isEnabled();
	}

	public abstract void updateSeries();

	@Override
	public final Object map(final Object source) {
		final ChartSeriesModel model = (ChartSeriesModel) source;
		// One view per series model, built by its hit test provider for targetClass.
		return model.getModifier().createHitTester(targetClass);
	}
}
