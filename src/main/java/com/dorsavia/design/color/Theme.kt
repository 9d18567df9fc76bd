package com.dorsavia.design.color

import androidx.compose.material.Shapes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import com.dorsavia.design.theme.Typography

/** The palette of the enclosing theme; SpecializedTheme provides it. */
val LocalColors = staticCompositionLocalOf<ColorPalette> { error("No ColorPalette provided: wrap the content in a theme") }

/** The text styles of the enclosing theme. */
val LocalTypography = staticCompositionLocalOf { Typography.Default }

/** The corner shapes of the enclosing theme. */
val LocalShapes = staticCompositionLocalOf { Shapes() }

/** Provides the given palette and typography to everything composed inside content. */
@Composable
fun SpecializedTheme(
    colorPalette: ColorPalette,
    typography: Typography,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(
        LocalColors provides colorPalette,
        LocalTypography provides typography,
        content = content,
    )
}

/** The current theme's values, read inside a composition. */
object DesignTheme {
    val colors: ColorPalette
        @Composable @ReadOnlyComposable get() = LocalColors.current

    val typography: Typography
        @Composable @ReadOnlyComposable get() = LocalTypography.current
}

/** The text and accent colours by their role on a screen, taken from the enclosing theme's palette. */
class AppColors(palette: ColorPalette) {
    val primaryText = palette.onSecondary
    val disabledText = palette.onPrimaryContainer
    val mediumEmphasisText = palette.secondary
    val accent = palette.tertiary
    val surface = palette.surface
    val textSecondary = palette.secondary
    val secondaryContent = palette.secondary
}

/** The enclosing theme's [AppColors], read inside a composition as a CompositionLocal is. */
object LocalAppColors {
    val current: AppColors
        @Composable @ReadOnlyComposable get() = AppColors(LocalColors.current)
}
