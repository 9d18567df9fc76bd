/*
 * Holds the width, anti-alias flag and dash pattern that every stroke shares, and writes them onto
 * an Android Paint together with the colour a subclass supplies. Visibility here depends only on a
 * positive width; subclasses add their own checks.
 */
package chart.render;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.Arrays;

public abstract class StrokeStyle {
    public boolean isVisible() {
        return strokeWidth > 0;
    }

    public StrokeStyle(boolean antiAlias, float strokeWidth) {
        this.antiAlias = antiAlias;
        this.strokeWidth = strokeWidth;
        // Every instance starts without a dash pattern.
        dashIntervals = null;
    }

    public final boolean antiAlias;
    public final float strokeWidth;
    public final float[] dashIntervals;

    public abstract int getColor();

    /**
     * Overwrites the style, colour, width, anti-aliasing and cap on the paint. The alpha is the
     * colour's alpha times opacity, truncated, so 200 at 0.5 gives 100. When there is no dash
     * pattern, the paint's existing path effect is left as it was.
     */
    public final void applyToPaint(Paint paint, float opacity) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(getColor(), (int) (android.graphics.Color.alpha(getColor()) * opacity)));
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(antiAlias);
        paint.setStrokeCap(Paint.Cap.BUTT);
        if (dashIntervals != null) {
            paint.setPathEffect(new DashPathEffect(dashIntervals, 0));
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StrokeStyle that = (StrokeStyle) o;
        return antiAlias == that.antiAlias &&
                Float.compare(that.strokeWidth, strokeWidth) == 0 &&
                Arrays.equals(dashIntervals, that.dashIntervals);
    }

    @Override
    public int hashCode() {
        int result = (antiAlias ? 1 : 0);
        // Negative zero also hashes to 0 here, because -0.0f compares equal to +0.0f under !=.
        result = 31 * result + (strokeWidth != +0.0f ? Float.floatToIntBits(strokeWidth) : 0);
        result = 31 * result + (dashIntervals != null ? Arrays.hashCode(dashIntervals) : 0);
        return result;
    }
}
