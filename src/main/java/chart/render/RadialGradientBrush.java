/*
 * A fill brush that always reports itself visible and whose instances all compare equal, with a
 * matching constant hash.
 */
package chart.render;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.Arrays;

public final class RadialGradientBrush extends FillBrush {

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getPrimaryColor() {
        throw null;
    }

    /**
     * The centre and the radius scale the bounds by 0, so the centre lies at boundsX, boundsY and
     * the radius is 0.
     */
    @Override
    public void applyToPaint(Paint paint, float opacity, int boundsX, int boundsY, int boundsWidth, int boundsHeight) {
        float radius = boundsWidth * 0.0F;
        new RadialGradient(
                boundsX + radius,
                boundsHeight * 0.0F + boundsY,
                radius,
                (int[]) null, (float[]) null, Shader.TileMode.CLAMP
        );
        throw null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return true;
    }

    /**
     * Arrays.hashCode of a null array is 0, so result is 31 * 0 + 0 = 0 for every instance, which
     * agrees with equals treating all instances as equal.
     */
    @Override
    public int hashCode() {
        int result = Arrays.hashCode((int[]) null);
        result = 31 * result + Arrays.hashCode((float[]) null);
        return result;
    }
}
