/*
 * Supplies a composable that takes PaddingValues and places BoxScope content inside a Box.
 */
package com.dorsavia.android.ui.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Lays out the content in a full-size box inside the given padding
class PaddedContentLambda(
    private val content: @Composable BoxScope.() -> Unit
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Padding comes before fillMaxSize, so the box fills only what is left. For example, 16dp
        // of padding on each side of a 400dp-wide area leaves a box 368dp wide. The content runs
        // with this Box's scope and starts at the top-start corner.
        Box(
            modifier = Modifier.padding(paddingValues).fillMaxSize(),
            contentAlignment = Alignment.TopStart,
            content = { content() }
        )
    }
}
