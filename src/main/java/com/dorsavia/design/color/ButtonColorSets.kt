package com.dorsavia.design.color

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The button color sets, read from the current palette: a container and a content color, and for
 * the outlined kinds a 1dp border. Each set takes the slots of its counterpart in ComponentColors
 * (filled: FilledColors, tonal: SecondaryColors, outlined: OutlinedColors, text: TextColors,
 * tertiary: TertiaryColors). A disabled button shows the set's disabled container and content; a
 * disabled filled button takes the tonal set's disabled container, so it differs from an enabled one.
 */
sealed class ButtonColorSets {
    @Composable
    abstract fun container(): Color

    @Composable
    abstract fun content(): Color

    @Composable
    open fun borderColor(): Color? = null

    @Composable
    open fun disabledContainer(): Color = container()

    @Composable
    open fun disabledContent(): Color = LocalColors.current.onPrimaryContainer

    @Composable
    fun colors(enabled: Boolean): ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = container(),
        contentColor = content(),
        disabledBackgroundColor = disabledContainer(),
        disabledContentColor = disabledContent(),
    )

    @Composable
    fun border(enabled: Boolean): BorderStroke? =
        borderColor()?.let { BorderStroke(1.dp, if (enabled) it else it.copy(alpha = DISABLED_ALPHA)) }

    object Q3FilledColors : ButtonColorSets() {
        @Composable
        override fun container() = LocalColors.current.tertiary

        @Composable
        override fun content() = LocalColors.current.onPrimary

        @Composable
        override fun disabledContainer() = LocalColors.current.primaryContainer
    }

    object Q3TonalColors : ButtonColorSets() {
        @Composable
        override fun container() = LocalColors.current.onSecondary

        @Composable
        override fun content() = LocalColors.current.primary

        @Composable
        override fun disabledContainer() = LocalColors.current.primaryContainer
    }

    object Q3OutlinedColors : ButtonColorSets() {
        @Composable
        override fun container() = Color.Transparent

        @Composable
        override fun content() = LocalColors.current.onSecondary

        @Composable
        override fun borderColor() = LocalColors.current.onPrimaryContainer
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
        override fun content() = LocalColors.current.onSecondary

        @Composable
        override fun borderColor() = LocalColors.current.onPrimaryContainer
    }

    private companion object {
        const val DISABLED_ALPHA = 0.38f
    }
}
