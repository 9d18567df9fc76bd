/*
 * Base for fill brushes that set up a Paint for a region given by offset and size, and that report
 * a primary color and visibility; the default-alpha variant passes full opacity 1.0.
 */
package chart.render;

import android.graphics.Paint;


public abstract class FillBrush {
    public abstract void applyToPaint(Paint paint, float alpha, int offsetX, int offsetY, int width, int height);

    public final void applyToPaintWithDefaultAlpha(Paint paint, int offsetX, int offsetY, int width, int height) {
        applyToPaint(paint, 1.0f, offsetX, offsetY, width, height);
    }

    public abstract int getPrimaryColor();

    public abstract boolean isVisible();
}
