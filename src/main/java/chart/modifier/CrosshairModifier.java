/*
 * Draws a crosshair at the held touch point using the target's tooltip paint. Nothing is drawn
 * until a point is held.
 */
package chart.modifier;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import app.chart.modifier.CursorModifier;

public final class CrosshairModifier<T extends CursorModifier>
		extends OverlayModifier<T> {
	public final Path crosshairPath = new Path();

	public CrosshairModifier() {
		super((Class<T>) (Class<?>) CursorModifier.class);
	}

	@Override
	public final void drawOverlay(final Canvas canvas) {
		if (!hasTouchPoint()) {
			return;
		}
		final PointF point = touchPoint;
		final float x = point.x;
		final float y = point.y;

		final Paint paint = target.tooltipPaint;

		final Path path = crosshairPath;
		// One line spans the full canvas height at x and the other the full width at y.
		path.moveTo(x, 0.0F);
		path.lineTo(x, canvas.getHeight());
		path.moveTo(0.0F, y);
		path.lineTo(canvas.getWidth(), y);
		canvas.drawPath(path, paint);
		// rewind empties the reused path so lines do not pile up across frames.
		path.rewind();
	}
}
