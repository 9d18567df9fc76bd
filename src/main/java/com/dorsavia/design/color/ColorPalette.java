package com.dorsavia.design.color;

import androidx.compose.animation.b_2;
import androidx.compose.runtime.q1_2;
import androidx.compose.ui.graphics.Color;

/**
 * Holds theme colors; each themed slot is wrapped at construction so reads go through getValue.
 */
public final class ColorPalette {
    public final long unspecifiedColor;

    public final long transparentColor;

    public final q1_2 primary;

    public final q1_2 onPrimary;

    public final q1_2 primaryContainer;

    public final q1_2 onPrimaryContainer;

    public final q1_2 secondary;

    public final q1_2 onSecondary;

    public final q1_2 secondaryContainer;

    public final q1_2 onSecondaryContainer;

    public final q1_2 tertiary;

    public final q1_2 onTertiary;

    public final q1_2 tertiaryContainer;

    public final q1_2 onTertiaryContainer;

    public final q1_2 error;

    public final q1_2 onError;

    public final q1_2 errorContainer;

    public final q1_2 onErrorContainer;

    public final q1_2 background;

    public final q1_2 onBackground;

    public final q1_2 surface;

    public final q1_2 onSurface;

    public final q1_2 surfaceVariant;

    public final q1_2 onSurfaceVariant;

    public final q1_2 outline;

    public final q1_2 outlineVariant;

    public final q1_2 inverseSurface;

    public final q1_2 inverseOnSurface;

    public final q1_2 inversePrimary;

    /**
     * Arguments are positional; swapping two longs of the same type compiles but silently swaps
     * those theme colors.
     */
    public ColorPalette(long primary, long onPrimary, long primaryContainer, long onPrimaryContainer, long secondary, long onSecondary, long secondaryContainer, long onSecondaryContainer, long tertiary, long onTertiary, long tertiaryContainer, long onTertiaryContainer, long error, long onError, long errorContainer, long onErrorContainer, long background, long onBackground, long surface, long onSurface, long surfaceVariant, long onSurfaceVariant, long outline, long outlineVariant, long inverseSurface, long inverseOnSurface, long inversePrimary) {
        // Unspecified and transparent are fixed constants and cannot be set through the
        // constructor.
        this.unspecifiedColor = Color.d;
        this.transparentColor = Color.j;
        // Each constructor argument is wrapped by b_2.h; the getters unwrap it back into a packed
        // color long.
        this.primary = b_2.h(primary);
        this.onPrimary = b_2.h(onPrimary);
        this.primaryContainer = b_2.h(primaryContainer);
        this.onPrimaryContainer = b_2.h(onPrimaryContainer);
        this.secondary = b_2.h(secondary);
        this.onSecondary = b_2.h(onSecondary);
        this.secondaryContainer = b_2.h(secondaryContainer);
        this.onSecondaryContainer = b_2.h(onSecondaryContainer);
        this.tertiary = b_2.h(tertiary);
        this.onTertiary = b_2.h(onTertiary);
        this.tertiaryContainer = b_2.h(tertiaryContainer);
        this.onTertiaryContainer = b_2.h(onTertiaryContainer);
        this.error = b_2.h(error);
        this.onError = b_2.h(onError);
        this.errorContainer = b_2.h(errorContainer);
        this.onErrorContainer = b_2.h(onErrorContainer);
        this.background = b_2.h(background);
        this.onBackground = b_2.h(onBackground);
        this.surface = b_2.h(surface);
        this.onSurface = b_2.h(onSurface);
        this.surfaceVariant = b_2.h(surfaceVariant);
        this.onSurfaceVariant = b_2.h(onSurfaceVariant);
        this.outline = b_2.h(outline);
        this.outlineVariant = b_2.h(outlineVariant);
        this.inverseSurface = b_2.h(inverseSurface);
        this.inverseOnSurface = b_2.h(inverseOnSurface);
        this.inversePrimary = b_2.h(inversePrimary);
    }

    /**
     * Getters exist only for some slots; the others can be read only through their public fields.
     */
    public final long getPrimary() {
        // Reads the current value on each call rather than caching it, so the result follows later
        // changes to the wrapped value.
        return ((Color) this.primary.getValue()).a;
    }

    public final long getOnPrimary() {
        return ((Color) this.onPrimary.getValue()).a;
    }

    public final long getPrimaryContainer() {
        return ((Color) this.primaryContainer.getValue()).a;
    }

    public final long getOnPrimaryContainer() {
        return ((Color) this.onPrimaryContainer.getValue()).a;
    }

    public final long getSecondary() {
        return ((Color) this.secondary.getValue()).a;
    }

    public final long getOnSecondary() {
        return ((Color) this.onSecondary.getValue()).a;
    }

    public final long getSecondaryContainer() {
        return ((Color) this.secondaryContainer.getValue()).a;
    }

    public final long getTertiary() {
        return ((Color) this.tertiary.getValue()).a;
    }

    public final long getOnTertiary() {
        return ((Color) this.onTertiary.getValue()).a;
    }

    public final long getTertiaryContainer() {
        return ((Color) this.tertiaryContainer.getValue()).a;
    }

    public final long getOnTertiaryContainer() {
        return ((Color) this.onTertiaryContainer.getValue()).a;
    }

    public final long getOnError() {
        return ((Color) this.onError.getValue()).a;
    }

    public final long getOnErrorContainer() {
        return ((Color) this.onErrorContainer.getValue()).a;
    }
}
