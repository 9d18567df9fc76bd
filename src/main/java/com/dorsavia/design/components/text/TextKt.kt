/*
 * Wraps the Material Text composable so that each use gives a test tag and falls back to the
 * design system's typography and colors, which are read from composition locals where it is
 * called.
 */
package com.dorsavia.design.components.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalShapes
import com.dorsavia.design.color.LocalTypography

/**
 * The default style and color come from LocalTypography and LocalColors at the call site, so they
 * follow the nearest provider. textAlign defaults to the absolute Left rather than Start.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    testTag: String,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTypography.current.textStyle,
    color: Color = LocalColors.current.onSecondary,
    textAlign: TextAlign? = TextAlign.Left,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    enabled: Boolean = true,
    textDecoration: TextDecoration? = null
) {
    // The test tag is chained after the caller's modifier. enabled changes only the color that is
    // passed on, not layout or input.
    Text(
        text = text,
        modifier = modifier.testTag(testTag),
        onTextLayout = onTextLayout,
        style = style,
        // disabled text ignores the given color and uses the palette's onPrimaryContainer color
        color = if (enabled) color else LocalColors.current.onPrimaryContainer,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        textDecoration = textDecoration
    )
}
