/*
 * Holds a theme's twenty-seven role colors, each built from a packed long argument and kept in its
 * own MutableState, plus two fixed colors for unspecified and transparent. Callers build it once
 * with every color and then read slots through the getters. ComponentColors obtains a palette on
 * every call and returns one slot per component state. No member here writes to a state after
 * construction.
 */
package com.dorsavia.design.color;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Color;

public final class ColorPalette {
    /**
     * The caller does not pass this in: it is taken from ColorStates at construction and held as a
     * plain Color rather than a state. Within ComponentColors only SecondaryColors.selectedColor
     * reads it.
     */
    public final Color unspecifiedColor;

    /**
     * Also fixed at construction. ComponentColors reads this field directly ten times: for the
     * containers of TertiaryColors and OutlinedColors and for six of TextColors' nine colors.
     */
    public final Color transparentColor;

    /**
     * Holding each role in its own state lets a composition that reads one getter track that slot
     * alone.
     */
    private final MutableState<Color> primary;

    private final MutableState<Color> onPrimary;

    private final MutableState<Color> primaryContainer;

    private final MutableState<Color> onPrimaryContainer;

    private final MutableState<Color> secondary;

    private final MutableState<Color> onSecondary;

    private final MutableState<Color> secondaryContainer;

    private final MutableState<Color> onSecondaryContainer;

    private final MutableState<Color> tertiary;

    private final MutableState<Color> onTertiary;

    private final MutableState<Color> tertiaryContainer;

    private final MutableState<Color> onTertiaryContainer;

    private final MutableState<Color> error;

    private final MutableState<Color> onError;

    private final MutableState<Color> errorContainer;

    private final MutableState<Color> onErrorContainer;

    private final MutableState<Color> background;

    private final MutableState<Color> onBackground;

    private final MutableState<Color> surface;

    private final MutableState<Color> onSurface;

    private final MutableState<Color> surfaceVariant;

    private final MutableState<Color> onSurfaceVariant;

    private final MutableState<Color> outline;

    private final MutableState<Color> outlineVariant;

    private final MutableState<Color> inverseSurface;

    private final MutableState<Color> inverseOnSurface;

    private final MutableState<Color> inversePrimary;

    /**
     * All twenty-seven arguments are plain longs in a fixed order, so swapping two at a call site
     * compiles and silently swaps the colors; each argument is stored in the field of the same
     * name.
     */
    public ColorPalette(long primary, long onPrimary, long primaryContainer, long onPrimaryContainer, long secondary, long onSecondary, long secondaryContainer, long onSecondaryContainer, long tertiary, long onTertiary, long tertiaryContainer, long onTertiaryContainer, long error, long onError, long errorContainer, long onErrorContainer, long background, long onBackground, long surface, long onSurface, long surfaceVariant, long onSurfaceVariant, long outline, long outlineVariant, long inverseSurface, long inverseOnSurface, long inversePrimary) {
        // The cast matches the declared field type; if ColorStates returned anything other than a
        // Color, construction would throw ClassCastException.
        this.unspecifiedColor = (Color) ColorStates.unspecifiedColor();
        this.transparentColor = (Color) ColorStates.transparentColor();
        // Each constructor argument is wrapped in a snapshot state; the getters unwrap it back into a packed
        // color long.
        this.primary = ColorStates.colorState(primary);
        this.onPrimary = ColorStates.colorState(onPrimary);
        this.primaryContainer = ColorStates.colorState(primaryContainer);
        this.onPrimaryContainer = ColorStates.colorState(onPrimaryContainer);
        this.secondary = ColorStates.colorState(secondary);
        this.onSecondary = ColorStates.colorState(onSecondary);
        this.secondaryContainer = ColorStates.colorState(secondaryContainer);
        this.onSecondaryContainer = ColorStates.colorState(onSecondaryContainer);
        this.tertiary = ColorStates.colorState(tertiary);
        this.onTertiary = ColorStates.colorState(onTertiary);
        this.tertiaryContainer = ColorStates.colorState(tertiaryContainer);
        this.onTertiaryContainer = ColorStates.colorState(onTertiaryContainer);
        this.error = ColorStates.colorState(error);
        this.onError = ColorStates.colorState(onError);
        this.errorContainer = ColorStates.colorState(errorContainer);
        this.onErrorContainer = ColorStates.colorState(onErrorContainer);
        this.background = ColorStates.colorState(background);
        this.onBackground = ColorStates.colorState(onBackground);
        this.surface = ColorStates.colorState(surface);
        this.onSurface = ColorStates.colorState(onSurface);
        this.surfaceVariant = ColorStates.colorState(surfaceVariant);
        this.onSurfaceVariant = ColorStates.colorState(onSurfaceVariant);
        this.outline = ColorStates.colorState(outline);
        this.outlineVariant = ColorStates.colorState(outlineVariant);
        this.inverseSurface = ColorStates.colorState(inverseSurface);
        this.inverseOnSurface = ColorStates.colorState(inverseOnSurface);
        this.inversePrimary = ColorStates.colorState(inversePrimary);
    }

    /**
     * Each slot is read through its getter, which Kotlin sees as a Color property.
     */
    public final Color getPrimary() {
        // This returns whatever the state holds at the moment of the call; nothing is cached, so
        // every read goes to the state.
        return this.primary.getValue();
    }

    public final Color getOnPrimary() {
        // ComponentColors reads this slot five times: for the TertiaryColors and OutlinedColors
        // icons, and for FilledColors' selected, content and disabled content colors.
        return this.onPrimary.getValue();
    }

    public final Color getPrimaryContainer() {
        // SecondaryColors uses this slot for both its disabled container and its border.
        return this.primaryContainer.getValue();
    }

    public final Color getOnPrimaryContainer() {
        // Every disabledContentColor except FilledColors' returns this, and TertiaryColors and
        // OutlinedColors also use it for their borders.
        return this.onPrimaryContainer.getValue();
    }

    public final Color getSecondary() {
        // SecondaryColors returns this for both its unselected and icon colors.
        return this.secondary.getValue();
    }

    public final Color getOnSecondary() {
        // This is the slot ComponentColors reads most: twelve methods across four of the five
        // color sets return it, and FilledColors never does.
        return this.onSecondary.getValue();
    }

    public final Color getSecondaryContainer() {
        // In ComponentColors, only FilledColors.iconColor reads this slot.
        return this.secondaryContainer.getValue();
    }

    public final Color getTertiary() {
        // FilledColors returns this for five of its nine colors: container, disabled container,
        // border, unselected and focused.
        return this.tertiary.getValue();
    }

    public final Color getOnTertiary() {
        return this.onTertiary.getValue();
    }

    public final Color getTertiaryContainer() {
        return this.tertiaryContainer.getValue();
    }

    public final Color getOnTertiaryContainer() {
        return this.onTertiaryContainer.getValue();
    }

    public final Color getOnError() {
        return this.onError.getValue();
    }

    public final Color getOnErrorContainer() {
        return this.onErrorContainer.getValue();
    }

    public final Color getOnSecondaryContainer() {
        return this.onSecondaryContainer.getValue();
    }

    public final Color getError() {
        return this.error.getValue();
    }

    public final Color getErrorContainer() {
        return this.errorContainer.getValue();
    }

    public final Color getBackground() {
        return this.background.getValue();
    }

    public final Color getOnBackground() {
        return this.onBackground.getValue();
    }

    public final Color getSurface() {
        return this.surface.getValue();
    }

    public final Color getOnSurface() {
        return this.onSurface.getValue();
    }

    public final Color getSurfaceVariant() {
        return this.surfaceVariant.getValue();
    }

    public final Color getOnSurfaceVariant() {
        return this.onSurfaceVariant.getValue();
    }

    public final Color getOutline() {
        return this.outline.getValue();
    }

    public final Color getOutlineVariant() {
        return this.outlineVariant.getValue();
    }

    public final Color getInverseSurface() {
        return this.inverseSurface.getValue();
    }

    public final Color getInverseOnSurface() {
        return this.inverseOnSurface.getValue();
    }

    public final Color getInversePrimary() {
        return this.inversePrimary.getValue();
    }
}
