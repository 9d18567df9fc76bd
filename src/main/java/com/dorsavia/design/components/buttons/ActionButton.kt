package com.dorsavia.design.components.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The kinds of [ActionButton], each drawn in one of the design's button styles. */
enum class ButtonType(val style: ButtonStyle) {
    Primary(ButtonStyle.FilledButtonStyle),
}

/** A full-width call to action: [TextButton] showing [text] in the style of its [type]. */
@Composable
fun ActionButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, testTag: String, type: ButtonType = ButtonType.Primary) =
    TextButton(label = text, onClick = onClick, modifier = modifier, testTag = testTag, style = type.style)
