/*
 * Renders Material Text with a required test tag and theme-derived defaults, and swaps in a
 * different color when disabled.
 */
package com.dorsavia.design.components.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalShapes
import com.dorsavia.design.color.LocalTypography

/**
 * Defaults come from the LocalTypography and LocalColors composition locals; TextAlign.Left keeps
 * text on the left edge even in right-to-left layouts, unlike Start.
 */
@Composable
fun TaggedText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    testTag: String,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTypography.current.labelSmall,
    color: Color = LocalColors.current.onSecondary,
    textAlign: TextAlign? = TextAlign.Left,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    enabled: Boolean = true,
    textDecoration: TextDecoration? = null,
) {
    // Unspecified and null font arguments leave those attributes to style; when enabled is false,
    // the passed color is ignored and onPrimaryContainer is used instead.
    Text(
        text = text,
        modifier = modifier.testTag(testTag),
        color = if (enabled) color else LocalColors.current.onPrimaryContainer,
        fontSize = TextUnit.Unspecified,
        fontStyle = null,
        fontWeight = null,
        fontFamily = null,
        letterSpacing = TextUnit.Unspecified,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = TextUnit.Unspecified,
        overflow = overflow,
        softWrap = true,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        style = style,
    )
}
