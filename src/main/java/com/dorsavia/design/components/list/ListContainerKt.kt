/*
 * Places the given content in a start-aligned column with 32.dp between its children. The content
 * runs with DefaultListRenderer as its receiver, so it can call render directly.
 */
package com.dorsavia.design.components.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ListContainer(
    modifier: Modifier = Modifier,
    content: @Composable ListItemRenderer.() -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(
            32.dp
        ),
        horizontalAlignment = Alignment.Start
    ) {
        DefaultListRenderer.content()
    }
}
