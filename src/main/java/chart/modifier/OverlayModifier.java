/*
 * Gives modifiers a full-size overlay view on the chart's modifier surface. setListener creates
 * and attaches the view, and reset detaches it. Drag hooks store the touch point and set
 * invalidated, true on start and move and false on end. The view's onDraw calls drawOverlay only
 * while the modifier is enabled and invalidated, so a subclass draws just during an active drag.
 */
package chart.modifier;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import app.chart.modifier.ModifierSurfaceProvider;
import app.layout.OrderedLayout.OrderedLayoutParams;
import app.services.ServiceLocator;

public abstract class OverlayModifier<T extends ModifierSurfaceProvider>
		extends BaseModifier<T> {
	public OverlayModifier<T>.OverlayView overlay;
	/**
	 * True between a start or move and the next end or reset; it gates drawing in onDraw.
	 */
	public boolean invalidated;

	public OverlayModifier(
			final Class<T> targetClass) {
		super(targetClass);
	}

	@Override
	public final void reset() {
		// Detach runs before super.reset, which nulls target.
		target.getModifierSurface().detachView(overlay);
		super.reset();
	}

	@Override
	public final void setListener(final ServiceLocator services) {
		super.setListener(services);
		// A new overlay is created on each attachment, after super.setListener has set
		// chartSurface.
		overlay = new OverlayView(chartSurface.getContext());
		chartSurface.getModifierSurface().attachView(overlay);
	}

	public final void invalidateOverlay() {
		// postInvalidate makes the redraw request valid from any thread, and it is skipped while
		// detached.
		if (childServices.attached) {
			overlay.postInvalidate();
		}
	}

	public abstract void drawOverlay(final Canvas canvas);

	@Override
	public final void resetState() {
		clearTouchPoint();
		invalidated = false;
		invalidateOverlay();
	}

	@Override
	public final void startDrag(final PointF touchPoint, final boolean z) {
		this.touchPoint.set(touchPoint);
		invalidated = true;
		invalidateOverlay();
	}

	@Override
	public final void endDrag(final PointF touchPoint, final boolean z) {
		this.touchPoint.set(touchPoint);
		// An end stops drawing on the next frame, but the last point stays stored.
		invalidated = false;
		invalidateOverlay();
	}

	@Override
	public final void moveDrag(final PointF touchPoint, final boolean z) {
		this.touchPoint.set(touchPoint);
		invalidated = true;
		invalidateOverlay();
	}

	public final class OverlayView extends View {
		public OverlayView(final Context context) {
			super(context);
			// Fills the modifier surface so drawOverlay gets the full canvas size.
			setLayoutParams(new OrderedLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Without this the view would skip onDraw.
			setWillNotDraw(false);
		}

		@Override
		public final void onDraw(final Canvas canvas) {
			final OverlayModifier<T> modifier = OverlayModifier.this;
			if (modifier.enabled && modifier.invalidated) {
				modifier.drawOverlay(canvas);
			}
		}

		@Override
		public final void setBackground(final Drawable d) {}

		@Override
		public final void setBackgroundColor(final int color) {}

		@Override
		public final void setBackgroundResource(final int r) {}
	}
}
