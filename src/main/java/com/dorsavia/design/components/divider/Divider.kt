/*
 * Design-system divider that wraps the Material divider with a fixed 1 dp thickness. Its color
 * defaults to outlineVariant from the palette in LocalColors.
 */
package com.dorsavia.design.components.divider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.LocalColors

@Composable
fun Divider(
    modifier: Modifier = Modifier,
    color: Color = LocalColors.current.outlineVariant
) {
    androidx.compose.material.Divider(modifier, color, 1.dp)
}
