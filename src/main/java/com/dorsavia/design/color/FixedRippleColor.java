package com.dorsavia.design.color;

import androidx.compose.material.ripple.RippleAlpha;
import androidx.compose.material.ripple.RippleTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.d0_2;

/**
 * Ripple theme that always uses one fixed color, whatever theme is active.
 */
public final class FixedRippleColor implements RippleTheme {
    public FixedRippleColor(long color) {
        this.color = color;
    }

    public final long color;

    @Override
    public long a(Composer composer) {
        composer.e(-519064844);
        d0_2.a_5.getClass();
        // The group is closed before returning, keeping it paired with the open call above.
        composer.G();
        return this.color;
    }

    @Override
    public RippleAlpha b(Composer composer) {
        composer.e(1041366329);
        d0_2.a_5.getClass();
        // All four ripple states share the same 0.17 alpha, so pressed, focused, dragged and
        // hovered look alike.
        final RippleAlpha rippleAlpha = new RippleAlpha(
                0.17f,
                0.17f,
                0.17f,
                0.17f);
        composer.G();
        return rippleAlpha;
    }
}
