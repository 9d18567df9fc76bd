/*
 * Reads elevation overlay settings from the context's theme once, at construction, and keeps them
 * in final fields together with the display density.
 */
package material.elevation;

import android.content.Context;

import androidx.annotation.ColorInt;

import com.google.android.material.R;

import colors.ColorAttrs;
import themes.ThemeUtils;

public final class ElevationOverlayConfig {
    @ColorInt
    public final int overlayColor;

    @ColorInt
    public final int accentColor;

    public final boolean enabled;

    @ColorInt
    public final int surfaceColor;

    public final float density;

    /**
     * Rounds to 5.
     */
    public static final int ELEVATION_FACTOR = (int) Math.round(5.1000000000000005);

    public ElevationOverlayConfig(Context context) {
        // The flag defaults to false, and each color defaults to 0 when its theme attribute is
        // absent.
        boolean enabled = ThemeUtils.getBoolean(context, R.attr.elevationOverlayEnabled, false);
        @ColorInt int overlayColor = ColorAttrs.getColor(context, R.attr.elevationOverlayColor, 0);
        @ColorInt int accentColor = ColorAttrs.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        @ColorInt int surfaceColor = ColorAttrs.getColor(context, R.attr.colorSurface, 0);
        // Display density, the number of pixels per density-independent pixel.
        float density = context.getResources().getDisplayMetrics().density;

        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }
}
