/*
 * A single-colour fill whose visibility, paint setup, equality and hash all derive from one ARGB
 * int.
 */
package chart.render;

import android.graphics.Paint;

public final class SolidBrush extends FillBrush {

    /**
     * The mask keeps only the alpha byte, so even a negative color yields a value from 0 to 255;
     * for example, 0x00FFFFFF has alpha 0 and is invisible.
     */
    @Override
    public boolean isVisible() {
        // visible only when the alpha channel is non-zero
        return ((color >> 24) & 0xFF) > 0;
    }

    public SolidBrush(int color) {
        this.color = color;
    }

    public final int color;

    @Override
    public int getPrimaryColor() {
        return color;
    }

    /**
     * Scales the brush's own alpha by opacity and truncates the result: alpha 0x80 (128) at
     * opacity 0.5 gives 64.
     */
    @Override
    public void applyToPaint(Paint paint, float opacity, int boundsX, int boundsY, int boundsWidth, int boundsHeight) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(androidx.core.graphics.ColorUtils.setAlphaComponent(color, (int) (opacity * ((color >>> 24) & 0xFF))));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SolidBrush that = (SolidBrush) o;
        return color == that.color;
    }

    @Override
    public int hashCode() {
        return color;
    }
}
