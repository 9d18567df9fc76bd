/*
 * Immutable text appearance made of size, color, the default typeface and anti-aliasing on.
 * applyTo copies all four onto a Paint, and equals and hashCode use the same four fields.
 */
package chart.render;

import android.graphics.Paint;
import android.graphics.Typeface;


import java.util.Objects;

public final class TextStyle {
    /**
     * Shared default with text size 16, which applyTo passes to Paint.setTextSize as pixels.
     */
    public static final TextStyle DEFAULT = new TextStyle(16.0f, -16777216);
    public final int color;
    public final Typeface typeface;
    public final float textSize;
    public final boolean antiAlias;

    public TextStyle(float textSize, int color) {
        this.typeface = Typeface.DEFAULT;
        this.textSize = textSize;
        this.color = color;
        this.antiAlias = true;
    }

    public final void applyTo(Paint paint) {
        paint.setTypeface(this.typeface);
        paint.setColor(this.color);
        paint.setTextSize(this.textSize);
        paint.setAntiAlias(this.antiAlias);
    }

    // Visible only when the alpha channel of the color is non-zero.
    public final boolean isVisible() {
        // Masking after the shift keeps colors with the sign bit set from giving a negative alpha.
        return (this.color >> 24 & 0xff) > 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        TextStyle other2 = (TextStyle) other;
        // typeface is compared with equals, so separately built styles still match when their
        // typefaces are equal.
        if (Float.compare(other2.textSize, this.textSize) == 0 && this.color == other2.color && this.antiAlias == other2.antiAlias && this.typeface.equals(other2.typeface)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // All four fields are boxed and hashed, so styles that are equal by equals also hash
        // alike.
        return Objects.hash(new Object[]{this.typeface, this.textSize, this.color, this.antiAlias});
    }
}
