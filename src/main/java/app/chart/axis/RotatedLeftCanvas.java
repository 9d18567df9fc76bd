/*
 * Draws a text layer turned a quarter turn counter-clockwise. The canvas is moved to its
 * bottom-left corner and rotated by -90 degrees before the base drawing runs, then restored in
 * finally.
 */
package app.chart.axis;

import android.graphics.Canvas;

public final class RotatedLeftCanvas extends MirroredLayoutBase {
    @Override
    public final void drawLayout(Canvas canvas) {
        try {
            canvas.save();
            canvas.translate(0.0f, (float) canvas.getHeight());
            canvas.rotate(-90.0f);
            super.drawLayout(canvas);
        } finally {
            canvas.restore();
        }
    }
}
