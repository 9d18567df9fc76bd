/*
 * Gives Compose ripples one fixed color; the file-wide suppression lets it implement the
 * deprecated RippleTheme.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.dorsavia.design.color

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class FixedRippleColor(val color: Color) : RippleTheme {
    @Composable
    override fun defaultColor(): Color = color

    /**
     * All four interaction states use the same alpha of 0.17.
     */
    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0.17f, 0.17f, 0.17f, 0.17f)
}
