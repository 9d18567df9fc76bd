package com.dorsavia.design.color

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The button color sets, read from the current palette: a container and a content color, and for
 * the outlined kinds a 1dp border. Disabled buttons keep the container and dim the content.
 */
sealed class ButtonColorSets {
    @Composable
    abstract fun container(): Color

    @Composable
    abstract fun content(): Color

    @Composable
    open fun borderColor(): Color? = null

    @Composable
    fun colors(enabled: Boolean): ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = container(),
        contentColor = content(),
        disabledBackgroundColor = container(),
        disabledContentColor = content().copy(alpha = DISABLED_ALPHA),
    )

    @Composable
    fun border(enabled: Boolean): BorderStroke? =
        borderColor()?.let { BorderStroke(1.dp, if (enabled) it else it.copy(alpha = DISABLED_ALPHA)) }

    object Q3FilledColors : ButtonColorSets() {
        @Composable
        override fun container() = LocalColors.current.secondaryContainer

        @Composable
        override fun content() = LocalColors.current.onSecondaryContainer
    }

    object Q3TonalColors : ButtonColorSets() {
        @Composable
        override fun container() = LocalColors.current.surfaceVariant

        @Composable
        override fun content() = LocalColors.current.onSurfaceVariant
    }

    object Q3OutlinedColors : ButtonColorSets() {
        @Composable
        override fun container() = Color.Transparent

        @Composable
        override fun content() = LocalColors.current.onSecondary

        @Composable
        override fun borderColor() = LocalColors.current.outline
    }

    object Q3TextColors : ButtonColorSets() {
        @Composable
        override fun container() = Color.Transparent

        @Composable
        override fun content() = LocalColors.current.onSecondary
    }

    object Q3TertiaryColors : ButtonColorSets() {
        @Composable
        override fun container() = Color.Transparent

        @Composable
        override fun content() = LocalColors.current.tertiary

        @Composable
        override fun borderColor() = LocalColors.current.tertiary
    }

    private companion object {
        const val DISABLED_ALPHA = 0.38f
    }
}
