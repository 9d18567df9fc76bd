package com.dorsavia.design.components.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.ButtonColorSets
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography

/**
 * Each style is a set of theme lookups for one button kind.
 */
sealed class ButtonStyle(
    val shape: ButtonShape,
    private val colorSet: ButtonColorSets?,
    private val raised: Boolean,
) {
    /** Space between a button's icon or spinner and its label. */
    val iconSpacing = 8.dp

    @Composable
    open fun colors(enabled: Boolean): ButtonColors = colorSet!!.colors(enabled)

    /** Filled, Plain and Tonal buttons keep Material's elevation; the others lie flat. */
    @Composable
    fun elevation(): ButtonElevation =
        if (raised) ButtonDefaults.elevation() else ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp)

    /** The icon and the loading spinner take the label's color. */
    @Composable
    open fun iconTint(enabled: Boolean): Color =
        if (enabled) colorSet!!.content() else colorSet!!.disabledContent()

    @Composable
    fun getLoadingColor(): Color = iconTint(true)

    @Composable
    abstract fun getDisabledContentColor(): Color

    @Composable
    open fun textStyle(): TextStyle = LocalTypography.current.button

    /** Null means no border is drawn. */
    @Composable
    open fun border(loading: Boolean, enabled: Boolean): BorderStroke? = colorSet?.border(enabled)

    /** Despite its name, this style takes its colors from the tonal set, as TonalButtonStyle does. */
    object FilledButtonStyle : ButtonStyle(ButtonShape.LargeButtonShape, ButtonColorSets.Q3TonalColors, true) {
        @Composable
        override fun getDisabledContentColor() = LocalColors.current.primary
    }

    /** Plain buttons take their colors from the filled set. */
    object PlainButtonStyle : ButtonStyle(ButtonShape.LargeButtonShape, ButtonColorSets.Q3FilledColors, true) {
        @Composable
        override fun getDisabledContentColor() = LocalColors.current.secondary
    }

    /** Outlined colors and border, the Small shape and the buttonSmall text style. */
    object ElevatedButtonStyle : ButtonStyle(ButtonShape.SmallButtonShape, ButtonColorSets.Q3OutlinedColors, false) {
        @Composable
        override fun getDisabledContentColor() = LocalColors.current.secondary

        @Composable
        override fun textStyle(): TextStyle = LocalTypography.current.buttonSmall
    }

    /** Text-only buttons never get a border. */
    object TextOnlyButtonStyle : ButtonStyle(ButtonShape.TextButtonShape, ButtonColorSets.Q3TextColors, false) {
        @Composable
        override fun getDisabledContentColor() = LocalColors.current.primary
    }

    /** Despite the name, this style takes its colors and border from the tertiary set. */
    object OutlinedButtonStyle : ButtonStyle(ButtonShape.LargeButtonShape, ButtonColorSets.Q3TertiaryColors, false) {
        @Composable
        override fun getDisabledContentColor() = LocalColors.current.secondary
    }

    /** Tonal colors, the Medium shape, and no border. */
    object TonalButtonStyle : ButtonStyle(ButtonShape.MediumButtonShape, ButtonColorSets.Q3TonalColors, true) {
        @Composable
        override fun getDisabledContentColor() = LocalColors.current.primary
    }

    /**
     * The only style that is not a singleton: the selected state is fixed at construction, so a
     * changed selection needs a new instance. Selected and unselected swap their two colors, and
     * only an unselected toggle gets an outline.
     */
    class ToggleButtonStyle(val selected: Boolean) : ButtonStyle(ButtonShape.LargeButtonShape, null, false) {
        @Composable
        override fun colors(enabled: Boolean): ButtonColors =
            if (selected) ButtonDefaults.buttonColors(Color.White, Color.Black)
            else ButtonDefaults.buttonColors(Color.Transparent, Color.White)

        /** The same color whatever the enabled state. */
        @Composable
        override fun iconTint(enabled: Boolean): Color = if (selected) Color.Black else Color.White

        @Composable
        override fun getDisabledContentColor() = Color.Gray

        @Composable
        override fun border(loading: Boolean, enabled: Boolean): BorderStroke? =
            if (!selected) BorderStroke(1.dp, Color.White) else null
    }

    companion object {
        val DefaultButtonStyle: ButtonStyle get() = FilledButtonStyle
    }
}
