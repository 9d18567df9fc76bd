package com.dorsavia.design.components.buttons

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.LocalShapes

/**
 * The fixed button shapes; each pairs a height and a horizontal padding with a theme-based corner
 * shape.
 */
sealed class ButtonShape(val height: Dp, val horizontalPadding: Dp) {

    /** Must be called during composition, because it reads the theme. */
    @Composable
    abstract fun cornerShape(): CornerBasedShape

    /** Height 56, padding 24; the only shape that overrides the theme corners, with 8 on each. */
    object LargeButtonShape : ButtonShape(56.dp, 24.dp) {
        @Composable
        override fun cornerShape(): CornerBasedShape = LocalShapes.current.small.copy(CornerSize(8.dp))
    }

    object MediumButtonShape : ButtonShape(40.dp, 16.dp) {
        @Composable
        override fun cornerShape(): CornerBasedShape = LocalShapes.current.small
    }

    /** Height 32, padding 16, so it is lower than Medium at the same padding. */
    object SmallButtonShape : ButtonShape(32.dp, 16.dp) {
        @Composable
        override fun cornerShape(): CornerBasedShape = LocalShapes.current.small
    }

    /** A text button has no horizontal padding of its own. */
    object TextButtonShape : ButtonShape(24.dp, 0.dp) {
        @Composable
        override fun cornerShape(): CornerBasedShape = LocalShapes.current.small
    }
}
