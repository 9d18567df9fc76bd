/*
 * Draws the segments of a radial gauge as closed ring pieces lying between two circles. draw calls
 * drawArcs, which runs prepare to set bounds and its angular inset strokeWidth, then sets
 * arcBounds to a circle of radius renderPassData.scale and sweepAngle to the matching inset for
 * that circle. drawSegment traces an arc on bounds, then an arc on arcBounds going back the other
 * way, closes the path, and fills and then strokes it. The shared path and paint are reset after
 * every segment. draw must run before drawSegments, because segments rely on canvas, bounds and
 * arcBounds.
 */
package app.chart.series;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

import chart.render.FillBrush;
import chart.render.StrokeStyle;
import chart.renderable.ScaleState;
import chart.renderable.TextLabel;

/**
 * Renders segments of a radial gauge.
 */
public final class GaugeArcRenderer extends BaseSeriesRenderer<ScaleState> implements SegmentRenderer {
    /**
     * Oval of radius renderPassData.scale around the center, set in drawArcs.
     */
    public final RectF arcBounds;
    /**
     * Angular inset in degrees for arcBounds, asin(thickness / scale); NaN after reset.
     */
    public float sweepAngle;

    public GaugeArcRenderer() {
        arcBounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas, ScaleState renderPassData) {
        drawArcs(canvas, renderPassData);
    }

    @Override
    public void reset() {
        super.reset();
        arcBounds.setEmpty();
        sweepAngle = Float.NaN;
    }

    @Override
    public void drawSegments(ArrayList<TextLabel> segments, float maxRadius) {
        for (int i = 0, count = segments.size(); i < count; ++i) {
            TextLabel segment = segments.get(i);
            float startAngle = segment.x;
            float sweepAngle = segment.y;
            StrokeStyle stroke = segment.alignment;
            FillBrush fill = segment.style;

            // Visible segments are moved outward by maxRadius along their bisecting angle, the
            // same way drawLabels moves labels.
            if (segment.visible) {
                canvas.save();

                double labelAngle = Math.toRadians(startAngle + sweepAngle / 2f);
                float labelX = (float) (maxRadius * Math.cos(labelAngle));
                float labelY = (float) (maxRadius * Math.sin(labelAngle));

                canvas.translate(labelX, labelY);
                drawSegment(startAngle, sweepAngle, stroke, fill);
                canvas.restore();
            } else {
                drawSegment(startAngle, sweepAngle, stroke, fill);
            }
        }
    }

    public final void drawSegment(float startAngle, float sweepAngle, StrokeStyle stroke, FillBrush fill) {
        Paint paint = this.paint;
        Path path = this.path;

        float fillStartAngle = startAngle + strokeWidth;
        float fillSweepAngle = sweepAngle - strokeWidth * 2;
        float strokeStartAngle = startAngle + sweepAngle;
        float strokeSweepAngle = strokeStartAngle - this.sweepAngle;
        // The arc on arcBounds starts at end − sweepAngle and sweeps by 2·sweepAngle − sweep,
        // which is negative for wide segments, so it runs backward toward the start. Example:
        // start 0, sweep 90, strokeWidth 10 and this.sweepAngle 15. The first arc runs from 10
        // through 70° to 80; the second starts at 75 and sweeps −60 to end at 15.
        float strokeLength = this.sweepAngle * 2 - sweepAngle;

        RectF arcBounds = this.arcBounds;

        try {
            // Sweeps of 180° or more split each arc into two halves, so no single arcTo call spans
            // a full circle, which Path.arcTo treats modulo 360.
            if (sweepAngle < 180) {
                // forceMoveTo is false, so each arc joins the previous point with a line and the
                // outline stays connected.
                path.arcTo(bounds, fillStartAngle, fillSweepAngle, false);
                path.arcTo(arcBounds, strokeSweepAngle, strokeLength, false);
            } else {
                float fillHalfSweep = fillSweepAngle / 2f;
                path.arcTo(bounds, fillStartAngle, fillHalfSweep, false);
                path.arcTo(bounds, fillStartAngle + fillHalfSweep, fillHalfSweep, false);

                float strokeHalfSweep = strokeLength / 2f;
                path.arcTo(arcBounds, strokeSweepAngle, strokeHalfSweep, false);
                path.arcTo(arcBounds, strokeSweepAngle + strokeHalfSweep, strokeHalfSweep, false);
            }

            path.close();

            // The fill is drawn first; the paint is then reset for the stroke, so the outline is
            // drawn over the fill.
            if (fill != null) {
                Rect clipRect = this.clipRect;
                fill.applyToPaintWithDefaultAlpha(paint, clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);

                canvas.drawPath(path, paint);
            }

            if (stroke != null) {
                paint.reset();
                stroke.applyToPaint(paint, 1);
                canvas.drawPath(path, paint);
            }
        } finally {
            // Resetting here, even when drawing throws, means the next segment starts from an
            // empty path and a default paint.
            path.reset();
            paint.reset();
        }
    }

    public final void drawArcs(Canvas canvas, ScaleState renderPassData) {
        super.prepare(canvas, renderPassData);

        float radius = renderPassData.scale;

        RectF arcBounds = this.arcBounds;
        float centerX = this.centerX;
        float centerY = this.centerY;
        float thickness = this.lineThickness;

        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Same formula as prepare, applied to the scale circle. Example: thickness 10 and scale 20
        // give 30°.
        sweepAngle = (radius > 0) ? (float) Math.toDegrees(Math.asin(thickness / radius)) : 0;
    }

}
