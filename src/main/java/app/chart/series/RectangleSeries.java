package app.chart.series;

import android.graphics.Canvas;
import android.graphics.RectF;

import chart.renderable.ScaleState;
import chart.renderable.TextLabel;

/**
 * Builds a RectF in the constructor and keeps no reference to it.
 */
public final class RectangleSeries extends BaseSeriesRenderer<ScaleState> implements BasicSeriesRenderer {
    public RectangleSeries() {
        new RectF();
    }

    /** Draws each segment of the pass as a filled wedge from the centre out to the pass' radius. */
    @Override
    public void draw(Canvas canvas, ScaleState renderPassData) {
        prepare(canvas, renderPassData);
        for (TextLabel segment : renderPassData.points) {
            if (segment.style == null) continue;
            segment.style.applyToPaintWithDefaultAlpha(paint, clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
            canvas.drawArc(bounds, segment.x, segment.y, true, paint);
            paint.reset();
        }
    }
}
