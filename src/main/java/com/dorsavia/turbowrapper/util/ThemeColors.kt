package com.dorsavia.turbowrapper.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography

/** The enclosing theme's colours by the names the smart control sliders read (the palette's; highlight is its primary). */
class ThemeColors(val surface: Color, val highlight: Color, val tertiary: Color, val secondary: Color)

@Composable
fun themeColors() = LocalColors.current.let { ThemeColors(it.surface, it.primary, it.tertiary, it.secondary) }

/** The enclosing theme's text styles. */
@Composable
fun themeTypography() = LocalTypography.current
