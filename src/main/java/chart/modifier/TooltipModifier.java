/*
 * Manages a tooltip overlay for a collection of series views. setListener inflates the container
 * layout and adds a positioning layout over the modifier surface. updateTooltip hit-tests each
 * series at the touch point, adds matching views to the container, and anchors it at the point
 * with mode-dependent gravity. A collection observer moves the attachment of views as series come
 * and go. hideTooltip and reset detach the container, and attached service state gates each public
 * action.
 */
package chart.modifier;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.chart.modifier.ModifierSurfaceProvider;
import app.collection.observable.CollectionChangeObserver;
import app.collection.observable.CollectionChangedEventArgs;
import app.collection.observable.ObservableList;
import app.collection.observable.SeriesCollectionView;
import core.observable.Session;
import core.observable.ViewHost;
import chart.hittest.HitTestResult;
import chart.hittest.RenderableSeriesHitInfo;
import app.layout.OrderedLayout.OrderedLayoutParams;
import lock.RenderLock;
import app.chart.series.ChartSeriesModel;
import app.chart.series.SeriesListenable;
import chart.view.ChartSeriesView;
import chart.view.SeriesViewBase;
import app.services.ServiceContainer;
import app.services.ServiceLocator;
import app.chart.view.ChartSurfaceBase;
import theme.ChartTheme;
import theme.ThemeApplier;
import util.ChartUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class TooltipModifier<TRenderableSeries extends SeriesListenable,
		TSeriesTooltip extends SeriesViewBase>
		implements Session, ThemeApplier {
	public ChartSurfaceBase chartSurface;
	public ModifierSurfaceProvider chartModifier;
	public TooltipPositioner tooltipPositioner;
	/**
	 * Inflated from layoutId in setListener and registered as a TooltipContainer service for the
	 * series views.
	 */
	public TooltipContainer tooltipView;
	/**
	 * Reused and updated in place on each updateTooltip, since the container keeps this same
	 * instance.
	 */
	public final OrderedLayoutParams tooltipLayoutParams;
	public final OrderedLayoutParams fullLayoutParams;
	/**
	 * Fixed at 2, so MODE_INDEX[1] is 2 and the switch takes case 2.
	 */
	public final int mode;
	public final ServiceContainer services;
	public final int layoutId;
	public final SeriesCollectionView<TSeriesTooltip, TRenderableSeries> seriesCollection;
	/**
	 * The casts in updateTooltip require this to be a RenderableSeriesModifier and the items to be
	 * ChartSeriesView.
	 */
	public final TooltipSeriesHost<TSeriesTooltip> hitTester;

	public TooltipModifier(final int layoutId, final SeriesCollectionView<TSeriesTooltip, TRenderableSeries> seriesCollection,
			final TooltipSeriesHost<TSeriesTooltip> hitTestService) {
		tooltipLayoutParams =
				new OrderedLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		fullLayoutParams =
				new OrderedLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mode = 2;
		services = new ServiceContainer();
		this.layoutId = layoutId;
		this.seriesCollection = seriesCollection;
		this.hitTester = hitTestService;

		// Removed views lose the container observer and are reset, and added views are attached to
		// this modifier's services. The container is then asked to relayout.
		seriesCollection.addObserver(new CollectionChangeObserver<TSeriesTooltip>() {
			@Override
			public final void onChanged(final ObservableList<TSeriesTooltip> sender,
					final CollectionChangedEventArgs<TSeriesTooltip> args) throws Exception {
				// Observer and layout calls are skipped while no tooltip view is attached.
				final TooltipContainer view = tooltipView;
				for (final TSeriesTooltip t : args.oldItems) {
					if (view != null) {
						t.removeObserver(view);
					}
					t.reset();
				}

				for (final TSeriesTooltip t : (ArrayList<TSeriesTooltip>) args.newItems) {
					t.setListener(services);
					if (view != null) {
						t.addObserver(view);
					}
				}

				if (view != null) {
					view.requestLayout();
					view.invalidate();
				}
			}
		});
	}

	@Override
	public final void reset() {
		// Runs first, while tooltipPositioner and tooltipView are still set; the service entry is
		// removed before the container itself resets.
		refreshTooltip();
		final ServiceContainer s = this.services;
		((HashMap) s.data).remove(TooltipContainer.class);
		chartModifier.getModifierSurface().detachView(tooltipPositioner);
		tooltipPositioner = null;
		tooltipView = null;
		chartSurface = null;
		chartModifier = null;
		s.reset();
	}

	@Override
	public final void setListener(final ServiceLocator services) {
		final ServiceContainer container = this.services;
		container.setListener(services);
		chartSurface = services.getService(ChartSurfaceBase.class);
		chartModifier = services.getService(ModifierSurfaceProvider.class);

		final Context context = chartSurface.getContext();
		final ViewHost modifierSurface = chartSurface.getModifierSurface();
		tooltipPositioner = new TooltipPositioner(context);

		// Inflated with no parent; the root must implement TooltipContainer.
		final View view = ((LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
		final TooltipContainer tooltip = (TooltipContainer)
				ChartUtils.requireInstance(view, "Expected instance of %s", TooltipContainer.class);
		tooltipView = tooltip;
		container.putByClass(TooltipContainer.class, tooltip);
		// The positioner fills the modifier surface, while the container wraps its content inside
		// it.
		modifierSurface.addChild(tooltipPositioner, fullLayoutParams);
		tooltipView.setLayoutParams(tooltipLayoutParams);
	}

	@Override
	public final void apply(final ChartTheme theme) {
		if (services.attached) {
			tooltipView.apply(theme);
		}
	}

	public final void refreshTooltip() {
		// Detaching the container hides the tooltip, and postInvalidate redraws the now-empty
		// positioner.
		tooltipPositioner.detachView(tooltipView.getView());
		tooltipPositioner.postInvalidate();
	}

	public final void hideTooltip() {
		if (services.attached) {
			// Each series view is cleared before the container is detached.
			for (final TSeriesTooltip s : seriesCollection) {
				s.clear();
			}
			refreshTooltip();
		}
	}

	public final void updateTooltip(final PointF touchPoint) {
		if (services.attached) {
			final float x = touchPoint.x;
			final float y = touchPoint.y;

			final SeriesCollectionView<TSeriesTooltip, TRenderableSeries>
					seriesCollection = this.seriesCollection;
			// Stays 0 unless the mode switch below sets it.
			int hGravity = 0;
			if (!seriesCollection.isEmpty()) {
				tooltipView.clear();
				boolean anyTooltipsDrawn = false;
				for (int i = 0, iMax = seriesCollection.size(); i < iMax; i++) {
					final TSeriesTooltip tooltip = seriesCollection.get(i);
					final RenderableSeriesModifier host = (RenderableSeriesModifier) hitTester;
					final RenderableSeriesHitInfo p = (ChartSeriesView) tooltip;
					final HitTestResult lastHit = host.hitTestInfo;
					final ChartSeriesModel renderableSeries =
							p.getRenderableSeries();
					boolean hitTestable;
					if (host.isHitTestable(renderableSeries)) {
						// Takes both read locks in this order and releases them in reverse in
						// finally, so the hit test reads stable series state even if it throws.
						final RenderLock strokeStyle =
								renderableSeries.getLineStyle();
						final RenderLock animation =
								renderableSeries.getAnimation();
						strokeStyle.readLock();
						animation.readLock();
						try {
							renderableSeries.applyTransformation(lastHit, x, y);
							// A hit counts only if the result was not cleared and is marked hit or
							// selected; for example, hit true with cleared true is rejected.
							final boolean lastHitSuccessful = !lastHit.cleared && (lastHit.hit || lastHit.selected);
							if (lastHitSuccessful) {
								p.updateResult(lastHit, false);
							}
							hitTestable = lastHitSuccessful;
						} finally {
							animation.readUnlock();
							strokeStyle.readUnlock();
						}
					} else {
						hitTestable = false;
					}

					// Matching views join the container and are relaid out. Others leave it and
					// are cleared, so only series under the touch show.
					if (hitTestable) {
						tooltip.addObserver(tooltipView);
						tooltip.requestLayout();
						tooltip.invalidate();
						anyTooltipsDrawn = true;
					} else {
						tooltip.removeObserver(tooltipView);
						tooltip.clear();
					}
				}
				// The container is shown when at least one series matched, and hidden otherwise or
				// when there are no series.
				if (anyTooltipsDrawn) {
					tooltipPositioner.attachView(tooltipView.getView());
				} else {
					refreshTooltip();
				}
			} else {
				refreshTooltip();
			}

			// Choose the gravity bits for the current mode
			final int modeCase =
					TooltipModeMap.MODE_INDEX[mode - 1];
			int vGravity = 8;
			// With mode 2, vGravity stays 8 and hGravity 0. Case 3 sets vGravity 0 and falls
			// through to set hGravity 2. Case 1 and any other value set only hGravity 2, and case
			// 4 sets only vGravity 0.
			switch (modeCase) {
				case 2:
					break;
				case 3:
					vGravity = 0;
					// falls through
				default:
					hGravity = 2;
					break;
				case 4:
					vGravity = 0;
					break;
			}

			// Anchor the tooltip at the touch point
			final OrderedLayoutParams params = tooltipLayoutParams;
			params.anchorX = (int) touchPoint.x;
			// The two steps always leave anchorMode at 3, with both anchors on. Gravity takes
			// hGravity in the low two bits and vGravity in bits 0xc; for example, mode 2 gives 8.
			final int anchorMode = params.anchorMode & 2 | 1;
			final int gravity = hGravity | params.gravity & 0xc;
			params.anchorY = (int) touchPoint.y;
			params.anchorMode = anchorMode & 1 | 2;
			params.gravity = gravity & 3 | vGravity;
			tooltipView.requestLayout();
			tooltipView.invalidate();
		}
	}

	@Override
	public final boolean isActive() {
		return services.attached;
	}

	public interface TooltipSeriesHost<T extends SeriesViewBase> {
	}
}
