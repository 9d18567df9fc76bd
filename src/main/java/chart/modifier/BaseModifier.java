/*
 * Holds the lifecycle shared by chart modifiers. setListener attaches to a service locator,
 * resolves the typed target and chart surface, and clears the stored touch point. reset undoes
 * that attachment, and setEnabled either replays a drag from the stored point or resets state.
 * Subclasses supply resetState and the start, move and end drag hooks, which record touchPoint. A
 * touch point with NaN coordinates means no touch is held.
 */
package chart.modifier;

import android.graphics.PointF;

import app.chart.modifier.ModifierSurfaceProvider;
import core.observable.Session;
import app.services.ServiceContainer;
import app.services.ServiceLocator;
import app.chart.view.ChartSurfaceBase;
import theme.ChartTheme;
import theme.ThemeApplier;
import theme.ThemeRegistry;
import util.ChartUtils;

public abstract class BaseModifier<T extends ModifierSurfaceProvider>
		implements Session, ThemeApplier {
	public boolean enabled;
	public T target;
	public ChartSurfaceBase chartSurface;
	/**
	 * Attachment state of this container is what isActive reports.
	 */
	public final ServiceContainer childServices;
	public PointF touchPoint;
	/**
	 * Used in setListener to cast the provider found in the services to T.
	 */
	public final Class<T> targetClass;

	public BaseModifier(final Class<T> targetClass) {
		childServices = new ServiceContainer();
		this.targetClass = targetClass;
		// NaN in both coordinates marks "no touch" for hasTouchPoint.
		touchPoint = new PointF(Float.NaN, Float.NaN);
	}

	public static void attachModifier(final BaseModifier target,
			final ModifierSurfaceProvider chartModifier, final boolean z) {
		// Nothing happens unless the provider is active. Services are attached before the theme is
		// looked up through them, and enabling comes last so a replayed drag sees attached
		// services.
		if (!chartModifier.isActive()) {
			return;
		}
		final ServiceLocator services = chartModifier.getServices();
		target.setListener(services);
		target.apply(
				ThemeRegistry.getTheme(services.getService(ChartSurfaceBase.class).getTheme()));
		target.setEnabled(z);
	}

	@Override
	public void reset() {
		// resetState runs before target and chartSurface are nulled, because subclass resets may
		// still use them.
		resetState();
		target = null;
		chartSurface = null;
		childServices.reset();
	}

	@Override
	public void setListener(final ServiceLocator services) {
		childServices.setListener(services);
		final ModifierSurfaceProvider modifier =
				services.getService(ModifierSurfaceProvider.class);
		this.target = (T) ChartUtils.castTo(targetClass, modifier);
		this.chartSurface = services.getService(ChartSurfaceBase.class);
		// A fresh attachment starts with no touch, so enabling afterwards does not replay a stale
		// drag.
		clearTouchPoint();
	}

	public final void setEnabled(final boolean newEnabled) {
		// Setting the same value does nothing. Enabling while a touch is held restarts the drag
		// with z true; disabling, or enabling with no touch, resets state.
		if (enabled == newEnabled) {
			return;
		}
		this.enabled = newEnabled;
		if (newEnabled && hasTouchPoint()) {
			startDrag(touchPoint, true);
		} else {
			resetState();
		}
	}

	@Override
	public void apply(final ChartTheme theme) {
	}

	public abstract void resetState();

	public final boolean hasTouchPoint() {
		// True only when both coordinates are real numbers.
		return !Float.isNaN(touchPoint.x) && !Float.isNaN(touchPoint.y);
	}

	public abstract void startDrag(PointF touchPoint, boolean z);

	public abstract void endDrag(PointF touchPoint, boolean z);

	public abstract void moveDrag(PointF touchPoint, boolean z);

	public final void clearTouchPoint() {
		touchPoint.set(Float.NaN, Float.NaN);
	}

	@Override
	public final boolean isActive() {
		return childServices.attached;
	}
}
