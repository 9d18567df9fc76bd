/*
 * A two-color linear gradient whose endpoints are stored as fractions of the target area.
 * applyToPaint scales them by the given width and height and builds a clamped LinearGradient. It
 * then shifts the gradient by the offset through a reused Matrix and installs it on the paint with
 * the requested alpha. Equality and hashing cover all endpoints, colors and stops, so equal
 * brushes produce the same pen key in RenderCache.
 */
package chart.render;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.Arrays;

public final class LinearGradientBrush extends FillBrush {
    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    public final int[] colors;
    public final float[] positions;
    public final Matrix gradientMatrix = new Matrix();

    /**
     * y is fixed from 0 to 1, so the gradient runs straight top to bottom when startX equals endX
     * and diagonally otherwise.
     */
    public LinearGradientBrush(float startX, float endX, int startColor, int endColor) {
        int[] value = new int[]{startColor, endColor};
        this.startX = startX;
        this.startY = 0.0f;
        this.endX = endX;
        this.endY = 1.0f;
        this.colors = value;
        this.positions = new float[]{0.0f, 1.0f};
    }

    @Override
    public final boolean isVisible() {
        return true;
    }

    @Override
    public final int getPrimaryColor() {
        return this.colors[0];
    }

    @Override
    public final void applyToPaint(Paint paint, float alpha, int offsetX, int offsetY, int width, int height) {
        // Example: width 200, height 100, startX 0.25 and endX 0.75 give a gradient from (50, 0)
        // to (150, 100).
        float startX = ((float) width) * this.startX;
        float startY = ((float) height) * this.startY;
        float endX = ((float) width) * this.endX;
        float endY = ((float) height) * this.endY;
        int[] colors = this.colors;

        // A new shader is created on each call; CLAMP extends the end colors beyond the two
        // endpoints.
        Shader shader = new LinearGradient(startX, startY, endX, endY, colors, this.positions, Shader.TileMode.CLAMP);
        Matrix matrix = this.gradientMatrix;
        // setTranslate replaces the matrix's previous content, so reusing the field does not
        // accumulate offsets between calls.
        matrix.setTranslate((float) offsetX, (float) offsetY);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // alpha is expected in 0..1; 1.0 gives 255, and 0.5 gives 127 after truncation.
        paint.setAlpha((int) (alpha * 255.0f));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        LinearGradientBrush other2 = (LinearGradientBrush) other;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        return Float.compare(other2.startX, this.startX) == 0 && Float.compare(other2.endX, this.endX) == 0 && Float.compare(other2.startY, this.startY) == 0 && Float.compare(other2.endY, this.endY) == 0 && Arrays.equals(this.colors, other2.colors) && Arrays.equals(this.positions, other2.positions);
    }

    @Override
    public final int hashCode() {
        float f = this.startX;
        int result = 0;
        // Zero maps to 0 instead of its bit pattern, so 0.0 and -0.0 hash alike even though equals
        // tells them apart.
        int hc1 = 31 * (f != 0.0f ? Float.floatToIntBits(f) : 0);
        float f2 = this.endX;
        int hc2 = ((hc1 + (f2 != 0.0f ? Float.floatToIntBits(f2) : 0)) * 31);
        f2 = this.startY;
        int hc3 = ((hc2 + (f2 != 0.0f ? Float.floatToIntBits(f2) : 0)) * 31);
        f2 = this.endY;
        if (f2 != 0.0f) {
            result = Float.floatToIntBits(f2);
        }
        return (((hc3 + result) * 31 + Arrays.hashCode(this.colors)) * 31) + Arrays.hashCode(this.positions);
    }
}
