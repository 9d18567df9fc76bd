/*
 * Pen for a single color whose alpha is the brush alpha scaled by opacity. Equality and hash use
 * only that resulting color. Holding no GL resources, its dispose does nothing.
 */
package app.render;

import chart.render.Pen;
import chart.render.SolidBrush;
import core.observable.Disposables;

public final class SolidColorBrush extends Disposables implements Pen {
    public final int color;

    public SolidColorBrush(SolidBrush brush, float opacity) {
        // Opacity multiplies the existing alpha and is truncated. For example, 0x80FF0000 (alpha
        // 128) at opacity 0.5 gives alpha 64, so the color becomes 0x40FF0000.
        this.color = androidx.core.graphics.ColorUtils.setAlphaComponent(brush.color, (int) (opacity * ((brush.color >>> 24) & 0xFF)));
    }

    // region Brush methods

    @Override
    public int getStrokeWidth() {
        return color;
    }

    @Override
    public void dispose() {
    }

    // endregion

    // region Object overrides

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SolidColorBrush that = (SolidColorBrush) o;
        return color == that.color;
    }

    @Override
    public int hashCode() {
        return color;
    }

    // endregion
}
