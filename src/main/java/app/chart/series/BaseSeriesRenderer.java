/*
 * Holds the per-pass drawing state for a radial series and draws its text labels. prepare stores
 * the canvas and center from the render pass data, builds a square clip rect and bounds of side 2
 * × radius around the center, and turns the line thickness into an angle in degrees. reset puts
 * that state back to null, NaN or empty so the renderer can be reused. drawLabels places each
 * TextLabel at the angle that bisects its segment and hands it to drawLabel. drawLabel lays the
 * text out and centers it on that point. prepare must run before drawLabels or drawLabel, and
 * again after any reset, because reset nulls canvas and both methods call it.
 */
package app.chart.series;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;

import chart.render.TextStyle;
import chart.renderable.SeriesBase;
import chart.renderable.TextLabel;

/**
 * A base class for radial series renderers.
 */
public abstract class BaseSeriesRenderer<TRenderPassData extends SeriesBase> implements SeriesRenderer<TRenderPassData> {
	/**
	 * Float copy of clipRect, set in prepare; GaugeArcRenderer uses it as the oval for the outer
	 * arc.
	 */
	public final RectF bounds;
	public final Rect clipRect;
	public final Path path;
	public final Paint paint;
	public final TextPaint textPaint;
	public Canvas canvas;
	/**
	 * Despite the name, this is an angle in degrees, asin(thickness / radius), set by prepare.
	 */
	public float strokeWidth;
	public float lineThickness;
	public float centerX;
	public float centerY;

	public BaseSeriesRenderer() {
		bounds = new RectF();
		clipRect = new Rect();
		path = new Path();
		paint = new Paint();
		textPaint = new TextPaint();
	}

	@Override
	public void reset() {
		canvas = null;
		// NaN marks these values as unset until the next prepare.
		centerX = Float.NaN;
		centerY = Float.NaN;
		strokeWidth = Float.NaN;
		lineThickness = Float.NaN;
		bounds.setEmpty();
		clipRect.setEmpty();
	}

	@Override
	public final void drawLabels(ArrayList<TextLabel> renderPassData, PointF center, float labelOffset, float maxRadius) {
		final float centerX = center.x;
		final float centerY = center.y;

		for (int i = 0, count = renderPassData.size(); i < count; ++i) {
			TextLabel segment = renderPassData.get(i);
			float startAngle = segment.x;
			float sweepAngle = segment.y;
			CharSequence text = segment.text;
			TextStyle style = segment.anchor;

			// Visible labels are drawn on a canvas moved outward by maxRadius along the bisecting
			// angle; other labels are drawn without that move. Example: start 0 and sweep 90 give
			// a bisector of 45°, so maxRadius 10 translates by about (7.07, 7.07).
			if (segment.visible) {
				canvas.save();

				// Angles are kept in degrees, as Canvas uses them, and converted to radians only
				// for Math.cos and Math.sin.
				double labelAngle = Math.toRadians(startAngle + sweepAngle / 2);
				float labelX = (float) (maxRadius * Math.cos(labelAngle));
				float labelY = (float) (maxRadius * Math.sin(labelAngle));


				canvas.translate(labelX, labelY);

				drawLabel(text, style, centerX, centerY, startAngle + sweepAngle / 2, labelOffset);
				// Pairs with the save above, so one label's translation does not carry over to the
				// next.
				canvas.restore();
			} else {
				drawLabel(text, style, centerX, centerY, startAngle + sweepAngle / 2, labelOffset);
			}
		}
	}

	/**
	 * renderPassData.left is read as the radius and renderPassData.bottom as the line thickness.
	 */
	public void prepare(Canvas canvas, TRenderPassData renderPassData) {
		this.canvas = canvas;

		final PointF center = renderPassData.anchorPoint;
		final float centerX = center.x;
		this.centerX = centerX;

		final float centerY = center.y;
		this.centerY = centerY;

		final float radius = renderPassData.left;
		// The casts truncate toward zero, so the clip rect can be up to a pixel smaller than the
		// exact circle.
		int left = (int) (centerX - radius);
		int top = (int) (centerY - radius);
		int right = (int) (centerX + radius);
		int bottom = (int) (centerY + radius);
		float thickness = renderPassData.bottom;
		this.lineThickness = thickness;
		// The guard skips the division for a radius of zero or less. If the thickness exceeds the
		// radius, Math.asin returns NaN. Example: thickness 10 and radius 20 give asin(0.5) = 30°.
		strokeWidth = (radius > 0) ? (float) Math.toDegrees(Math.asin(thickness / radius)) : 0;

		Rect clipRect = this.clipRect;
		clipRect.set(left, top, right, bottom);
		// bounds takes the truncated integer rect, not the exact float circle.
		bounds.set(clipRect);
		paint.setAntiAlias(true);
	}

	/**
	 * Translates the canvas so the center of the text box lands on (centerX + radius·cos, centerY
	 * + radius·sin).
	 */
	public final void drawLabel(CharSequence text, TextStyle format, float centerX, float centerY, float angle, float radius) {
		TextPaint textPaint = this.textPaint;

		try {
			canvas.save();
			// format configures the shared textPaint; the finally block resets it so this style
			// does not leak into the next label.
			format.applyTo(textPaint);

			float textWidth = Layout.getDesiredWidth(text, textPaint);
			// Rounded up so the layout is at least as wide as the measured text.
			int width = (int) Math.ceil(textWidth);
			StaticLayout layout = new StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

			double angleInRadians = Math.toRadians(angle);
			float labelX = (float) (centerX + radius * Math.cos(angleInRadians) - textWidth / 2);
			// layout.getHeight() / 2 is integer division, so an odd height drops half a pixel.
			float labelY = (float) (centerY + radius * Math.sin(angleInRadians) - layout.getHeight() / 2);

			canvas.translate(labelX, labelY);

			layout.draw(canvas);
		} finally {
			// Runs even if layout or drawing throws, which keeps it balanced with the save above.
			canvas.restore();
			textPaint.reset();
		}
	}
}
