/*
 * Lays out a full-width row with the title text first and the shared close button at the end, both
 * tagged from one testTag.
 */
package com.dorsavia.android.ui.composables.shared

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.text.Text

/** A sheet's title row: the title, and at its end the close button tagged [testTag]. */
@Composable
fun ClickableTitleRow(title: String, testTag: String, horizontalPadding: Dp = 0.dp, onClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = horizontalPadding), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) lets the title take all the width the button leaves, which pushes the button
        // to the end. With testTag "settings", the title's tag is settings_title.
        Text(text = title, modifier = Modifier.weight(1f).padding(start = 8.dp), testTag = "${testTag}_title", style = LocalTypography.current.title)
        closeIconButton(contentDescription = testTag, onClick = onClick)
    }
}
