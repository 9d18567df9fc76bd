/*
 * Drag plumbing for modifiers: handleGesture hit-tests a touch, checks the point against the
 * modifier surface's layout bounds and then hands it to the given callback, while the three
 * listener fields route to the abstract primary or secondary start, move and end hooks by their
 * boolean flag. A touch that fails these checks calls onDragMissed instead. touchPoint is the one
 * PointF that every handled gesture reuses.
 */
package app.chart.modifier;

import util.ChartUtils;
import android.graphics.PointF;
import android.view.MotionEvent;
import app.functional.BiCallback;
import app.chart.view.ModifierSurface;
import chart.layout.LayoutTarget;
import core.observable.TouchTarget;
import touch.SeriesData;

public abstract class DragModifierBase extends TouchDispatchModifier {

	/**
	 * Passed to the callbacks itself, so a subclass that offsets it changes this shared point for
	 * the next gesture too.
	 */
	public final PointF touchPoint = new PointF(Float.NaN, Float.NaN);
	public final BiCallback<PointF, Boolean> onMoveListener = (point, flag) -> {
		if (flag) {
			onMovePrimary(point);
		} else {
			onMoveSecondary(point);
		}
	};

	public abstract void onEndPrimary(PointF point);

	public abstract void onEndSecondary(PointF point);

	public abstract void onMovePrimary(PointF point);

	public abstract void onMoveSecondary(PointF point);

	public abstract void onDragSecondary(PointF point);

	public abstract void onDragPrimary(PointF point);

	public abstract void onDragMissed();

	/**
	 * A null event leaves the point NaN, which handleGesture rejects; the surface's hitTest result
	 * selects the primary (true) or secondary (false) hook.
	 */
	public boolean hitTest(PointF point, SeriesData args) {
		final TouchTarget surface = getModifierSurface();
		if (surface == null) {
			throw new UnsupportedOperationException("ModifierSurface should be not null");
		}
		MotionEvent event = (MotionEvent) args.event;
		if (event != null) {
			point.set(event.getX(), event.getY());
			((TouchTarget) args.receiver).dispatchTouch(point, surface);
		} else {
			point.set(Float.NaN, Float.NaN);
		}
		return surface.hitTest(point.x, point.y);
	}

	public final BiCallback<PointF, Boolean> onDragListener = (point, flag) -> {
		if (flag) {
			onDragPrimary(point);
		} else {
			onDragSecondary(point);
		}
	};
	public final BiCallback<PointF, Boolean> onDragEndListener = (point, flag) -> {
		if (flag) {
			onEndPrimary(point);
		} else {
			onEndSecondary(point);
		}
	};

	// Passes the touch to the callback only while it lies inside the modifier surface
	public final boolean handleGesture(SeriesData args, BiCallback<PointF, Boolean> callback) {
		ModifierSurface surface = getModifierSurface();
		boolean valid = surface != null && modifierSupported;
		if (valid) {
			PointF point = touchPoint;
			boolean flag = hitTest(point, args);
			LayoutTarget layout = getModifierSurface();
			boolean temp = ChartUtils.isFinite(point.x);
			// x must be finite and within [0, width] and y finite; y is bounded to [0, height]
			// only for primary hits. With a 500 by 300 layout, (250, 350) is missed as primary but
			// passed on as secondary.
			valid = temp &&
					ChartUtils.isFinite(point.y) &&
					point.x >= 0.0f &&
					point.x <= layout.getLayoutWidth();

			if (flag) {
				if (valid) {
					valid = point.y >= 0.0f & point.y <= layout.getLayoutHeight();
				}
			}
			if (valid) {
				callback.handle(point, flag);
			}
		}

		// Also reached when the surface is null or the modifier unsupported; the return is true
		// only when the callback ran.
		if (!valid) {
			onDragMissed();
		}
		return valid;
	}
}
