/*
 * Draws a text layer turned a quarter turn clockwise. The canvas is moved to its top-right corner
 * and rotated by 90 degrees before the base drawing runs, then restored in finally.
 */
package app.chart.axis;

import android.graphics.Canvas;

public final class RotatedRightCanvas extends MirroredLayoutBase {
    @Override
    public final void drawLayout(Canvas canvas) {
        try {
            canvas.save();
            canvas.translate((float) canvas.getWidth(), 0.0f);
            canvas.rotate(90.0f);
            super.drawLayout(canvas);
        } finally {
            canvas.restore();
        }
    }
}
