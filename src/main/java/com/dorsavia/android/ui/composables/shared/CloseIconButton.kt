/*
 * Provides a close button: an IconButton wrapping the tinted close icon.
 */
package com.dorsavia.android.ui.composables.shared

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.dorsavia.android.R
import com.dorsavia.design.components.icon.TintedIcon

/** A close (X) icon button; [contentDescription] is the caller's tag for the button. */
@Composable
fun closeIconButton(modifier: Modifier = Modifier, contentDescription: String, onClick: () -> Unit) {
    // contentDescription only tags the button and, with an _icon suffix, the icon. The accessible
    // description is always the close string.
    IconButton(onClick = onClick, modifier = modifier.testTag(contentDescription)) {
        TintedIcon(id = R.drawable.ic_close, contentDescription = stringResource(R.string.close), testTag = "${contentDescription}_icon")
    }
}
