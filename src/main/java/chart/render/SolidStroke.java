/*
 * A stroke in one ARGB colour. It adds a colour check and colour-aware equality and hashing to the
 * width, anti-alias and dash fields of StrokeStyle.
 */
package chart.render;

import android.graphics.Color;

public final class SolidStroke extends StrokeStyle {
    public final int color;

    public SolidStroke(int color, boolean antiAlias, float strokeWidth) {
        super(antiAlias, strokeWidth);
        this.color = color;
    }

    @Override
    public boolean isVisible() {
        // visible only with a positive width and a non-zero alpha channel
        return super.isVisible() && ((color >> 24) & 0xFF) > 0;
    }

    @Override
    public int getColor() {
        return color;
    }

    /**
     * The inherited fields are compared first, so two strokes match only when width,
     * anti-aliasing, dashes and colour all agree.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        SolidStroke that = (SolidStroke) o;
        return color == that.color;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + color;
        return result;
    }

    /**
     * A shared opaque black stroke of width 1 without anti-aliasing.
     */
    public static final SolidStroke BLACK = new SolidStroke(Color.BLACK, false, 1F);
}
