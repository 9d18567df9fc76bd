/*
 * Holds reusable Paint, Path and gradient arrays for drawing shadows, with one base color split
 * into three alpha levels for the ambient, spot and penumbra shades.
 */
package app.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import colors.ColorMath;

public final class ShadowPainter {
    public static final int[] threeStopColors = new int[3];
    /**
     * Each position array pairs with the color array of the same length; the four-stop set repeats
     * 0.0, so its first two colors meet at the start.
     */
    public static final float[] threeStopPositions = {0.0f, 0.5f, 1.0f};
    public static final int[] fourStopColors = new int[4];
    public static final float[] fourStopPositions = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Path shadowPath = new Path();
    public final Paint clearPaint = new Paint();
    public final Paint shadowPaint = new Paint();
    public final Paint blurPaint;
    public final Paint blurPaintCopy;
    public int ambientAlpha;
    public int spotAlpha;
    public int penumbraAlpha;

    // Derives the shadow colors from the base color with fixed alpha levels.
    public final void setShadowColor(int i) {
        // Although the fields are named for alpha, they hold the full color ints returned by
        // withAlpha, and shadowPaint takes the ambient one.
        this.ambientAlpha = ColorMath.withAlpha(i, 68);
        this.spotAlpha = ColorMath.withAlpha(i, 20);
        this.penumbraAlpha = ColorMath.withAlpha(i, 0);
        this.shadowPaint.setColor(this.ambientAlpha);
    }

    public ShadowPainter() {
        // -16777216 is 0xFF000000, opaque black, applied before the other paints are configured.
        setShadowColor(-16777216);
        clearPaint.setColor(0);
        // Flag 4 is Paint.DITHER_FLAG, and blurPaintCopy is built from blurPaint after the FILL
        // style is set, so it inherits both.
        blurPaint = new Paint(4);
        blurPaint.setStyle(Paint.Style.FILL);
        blurPaintCopy = new Paint(blurPaint);
    }
}
