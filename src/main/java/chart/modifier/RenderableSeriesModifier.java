/*
 * Shows tooltips for the series under a touch. The TooltipModifier's collection mirrors the series
 * list through map, which builds one hit tester per series. This modifier also acts as the tooltip
 * host: TooltipModifier reads isHitTestable and hitTestInfo from it. Start and move store the
 * point and refresh tooltips only when enabled, while end hides them every time.
 */
package chart.modifier;

import android.graphics.PointF;

import app.chart.modifier.CursorModifier;
import app.chart.modifier.ModifierSurfaceListener;
import app.collection.observable.ObservableList;
import app.collection.observable.SeriesCollectionView;
import chart.hittest.HitTestResult;
import app.chart.series.ChartSeriesModel;
import chart.view.ChartSeriesView;
import app.services.ServiceLocator;
import theme.ChartTheme;

public class RenderableSeriesModifier<T extends ModifierSurfaceListener>
		extends BaseSeriesModifier<T>
		implements TooltipModifier.TooltipSeriesHost<ChartSeriesView> {
	/**
	 * Reused for every hit test run by TooltipModifier.updateTooltip; it is overwritten for each
	 * series.
	 */
	public final HitTestResult hitTestInfo = new HitTestResult();
	public final TooltipModifier<ChartSeriesModel, ChartSeriesView>
			tooltips;

	public RenderableSeriesModifier(final int layoutId) {
		super((Class<T>) (Class<?>) CursorModifier.class);
		// The layout id names the tooltip container layout that TooltipModifier inflates.
		tooltips = new TooltipModifier<>(layoutId,
				new SeriesCollectionView<>(this), this);
	}

	@Override
	public final void reset() {
		// Tooltips detach first, while the inherited state they rely on is still set.
		tooltips.reset();
		super.reset();
	}

	@Override
	public final void setListener(final ServiceLocator services) {
		// The inherited attachment runs first so services are resolved before the tooltips attach.
		super.setListener(services);
		tooltips.setListener(services);
	}

	@Override
	public final void apply(final ChartTheme theme) {
		tooltips.apply(theme);
	}

	@Override
	public final void updateSeries() {
		final ObservableList<ChartSeriesModel> seriesList =
				series;
		// Replacing the collection makes its observer attach the new series views and detach the
		// old ones.
		tooltips.seriesCollection.setCollection(seriesList);
	}

	@Override
	public final void resetState() {
		tooltips.hideTooltip();
		clearTouchPoint();
	}

	@Override
	public void startDrag(final PointF touchPoint,
			final boolean z) {
		this.touchPoint.set(touchPoint);
		if (enabled) {
			tooltips.updateTooltip(touchPoint);
		}
	}

	@Override
	public void endDrag(final PointF touchPoint, final boolean z) {
		this.touchPoint.set(touchPoint);
		// Hides even when disabled, so a tooltip from before disabling does not remain.
		tooltips.hideTooltip();
	}

	@Override
	public void moveDrag(final PointF touchPoint,
			final boolean z) {
		this.touchPoint.set(touchPoint);
		if (enabled) {
			tooltips.updateTooltip(touchPoint);
		}
	}
}
