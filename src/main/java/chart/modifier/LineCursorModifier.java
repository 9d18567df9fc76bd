/*
 * Draws a single cursor line through the held touch point with the target's paint. The line is
 * vertical when the animated x axis exists and shows labels, and horizontal otherwise.
 */
package chart.modifier;

import android.graphics.Canvas;
import android.graphics.Path;

import app.chart.axis.AxisModel;
import app.chart.modifier.PaintModifier;

public final class LineCursorModifier<T extends PaintModifier>
		extends OverlayModifier<T> {
	public final Path cursorPath = new Path();

	public LineCursorModifier() {
		super((Class<T>) (Class<?>) PaintModifier.class);
	}

	@Override
	public final void drawOverlay(final Canvas canvas) {
		if (!hasTouchPoint()) {
			return;
		}
		final AxisModel axis = target.getAnimatedXAxis();
		// A null axis falls back to the horizontal line at touchPoint.y.
		final boolean horizontal =
				axis != null && axis.isLabelsVisible();
		// With paint disabled, nothing is drawn even though a touch is held.
		if (target.paintEnabled) {
			final Path path = cursorPath;
			if (horizontal) {
				path.moveTo(touchPoint.x, 0.0F);
				path.lineTo(touchPoint.x, canvas.getHeight());
			} else {
				path.moveTo(0.0F, touchPoint.y);
				path.lineTo(canvas.getWidth(), touchPoint.y);
			}
			canvas.drawPath(path, target.paint);
			path.rewind();
		}
	}
}
