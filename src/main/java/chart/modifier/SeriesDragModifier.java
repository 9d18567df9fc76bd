/*
 * Keeps views for two axis collections and moves them with a drag. Primary axes follow every drag,
 * and secondary ones follow only when z is true. map builds each axis view for targetClass and
 * themes it with the chart's current theme. End and reset re-add each axis' tick provider
 * observer, undoing what AxisDragModifier removes during a drag.
 */
package chart.modifier;

import android.graphics.PointF;

import app.chart.axis.AxisModel;
import app.chart.axis.AxisView;
import app.chart.modifier.ModifierSurfaceListener;
import app.collection.observable.ObservableList;
import app.collection.observable.SeriesCollectionView;
import app.functional.Mapper;
import theme.ChartTheme;
import theme.ThemeApplier;
import theme.ThemeRegistry;

public abstract class SeriesDragModifier<T extends ModifierSurfaceListener>
		extends BaseModifier<T>
		implements Mapper {
	public ObservableList<AxisModel> primaryAxes;
	public ObservableList<AxisModel> secondaryAxes;
	public final SeriesCollectionView<AxisView, AxisModel>
			primarySeries;
	public final SeriesCollectionView<AxisView, AxisModel>
			secondarySeries;

	public SeriesDragModifier(
			final Class<T> targetClass) {
		super(targetClass);
		// Both views map axis models through map, so they need chartSurface set before items
		// arrive.
		primarySeries = new SeriesCollectionView<>(this);
		secondarySeries = new SeriesCollectionView<>(this);
	}

	@Override
	public final void apply(final ChartTheme theme) {
		for (final AxisView p : primarySeries) {
			p.apply(theme);
		}
		for (final AxisView p : secondarySeries) {
			p.apply(theme);
		}
	}

	public final void dragSeries(final PointF touchPoint, final boolean z) {
		// Does nothing while detached or disabled. The casts require the runtime class to be
		// AxisDragModifier.
		if (childServices.attached && enabled) {
			for (final AxisView axisView : primarySeries) {
				((AxisDragModifier) this).dragAlongAxis(axisView, touchPoint);
			}
			if (z) {
				for (final AxisView axisView : secondarySeries) {
					((AxisDragModifier) this).dragAlongAxis(axisView, touchPoint);
				}
			}
		}
	}

	public final void resetSeriesAxes() {
		for (final AxisView primaryAxis : primarySeries) {
			// Re-adds the observer removed by dragAlongAxis, restoring normal tick updates.
			primaryAxis.addObserver(primaryAxis.getAxis().getTickProvider());
		}
		for (final AxisView secondaryAxis : secondarySeries) {
			secondaryAxis.addObserver(secondaryAxis.getAxis().getTickProvider());
		}
	}

	@Override
	public final Object map(final Object source) {
		final AxisModel axis = (AxisModel) source;
		final ThemeApplier themed =
				axis.getAxisBinding().createView(targetClass);
		// New views start with the current theme; later changes reach them through apply.
		themed.apply(ThemeRegistry.getTheme(chartSurface.getTheme()));
		return themed;
	}

	@Override
	public final void resetState() {
		clearTouchPoint();
		resetSeriesAxes();
	}

	@Override
	public final void startDrag(final PointF touchPoint, final boolean z) {
		this.touchPoint.set(touchPoint);
		dragSeries(touchPoint, z);
	}

	@Override
	public final void endDrag(final PointF touchPoint, final boolean z) {
		this.touchPoint.set(touchPoint);
		// Ending a drag restores the axes instead of moving them.
		resetSeriesAxes();
	}

	@Override
	public final void moveDrag(final PointF touchPoint, final boolean z) {
		this.touchPoint.set(touchPoint);
		dragSeries(touchPoint, z);
	}
}
