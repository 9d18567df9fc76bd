package com.dorsavia.design.components.text

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.LocalShapes

/**
 * Shared dimensions and shape helper for text fields.
 */
object TextFieldDefaults {

    val DefaultWidth = 343.dp

    val DefaultHeight = 50.dp
}

/** The theme's large shape with all four corners at the given radius, 8 unless given. */
@Composable
fun textFieldShape(radius: Dp = 8.dp): Shape = LocalShapes.current.large.copy(CornerSize(radius))
