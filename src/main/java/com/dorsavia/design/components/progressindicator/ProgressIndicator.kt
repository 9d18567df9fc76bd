/*
 * Draws an indeterminate circular spinner in the given color, with its size coming from the chosen
 * indicator style.
 */
package com.dorsavia.design.components.progressindicator

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun ProgressIndicator(
    progressIndicatorStyle: IndicatorSize,
    color: Color,
    modifier: Modifier = Modifier
) {
    // The style's modifier is chained after the caller's modifier.
    CircularProgressIndicator(
        color = color,
        modifier = modifier.then(progressIndicatorStyle.modifier)
    )
}
