/*
 * Wraps the foundation ClickableText so it always carries a test tag and takes alignment as its
 * own parameter.
 */
package com.dorsavia.design.components.text

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

@Composable
fun ClickableText(
    text: AnnotatedString,
    style: TextStyle,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    testTag: String,
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = Int.MAX_VALUE,
) {

  // With no testTag argument this call resolves to the foundation overload; copy lets textAlign
  // override any alignment already set in style.
  ClickableText(
      text = text,
      modifier = modifier.testTag(testTag),
      style = style.copy(textAlign = textAlign),
      maxLines = maxLines,
      onClick = onClick,
  )
}
