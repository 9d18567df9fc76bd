/*
 * A fill brush that always reports itself visible; its paint setup builds a BitmapShader clamped
 * at the edges in both directions.
 */
package chart.render;

import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

public final class BitmapShaderBrush extends FillBrush {

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getPrimaryColor() {
        throw null;
    }

    @Override
    public void applyToPaint(Paint paint, float opacity, int boundsX, int boundsY, int boundsWidth, int boundsHeight) {
        new BitmapShader(
                null,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
        );
        throw null;
    }

    /**
     * The same instance gives true, and null or a different runtime class gives false before any
     * field comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        throw null;
    }

    @Override
    public int hashCode() {
        throw null;
    }
}
