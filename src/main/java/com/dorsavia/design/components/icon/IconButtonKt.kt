/*
 * Wraps the material IconButton so that every button built through it carries a test tag, appended
 * to the caller's modifier, and passes the other arguments through unchanged.
 */
package com.dorsavia.design.components.icon

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
fun IconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    testTag: String,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable () -> Unit
) {
    // This calls the material IconButton, not this function itself, because this wrapper needs a
    // testTag and the call gives none; the tag is applied after the caller's modifier.
    IconButton(
        onClick = onClick,
        modifier = modifier.testTag(testTag),
        interactionSource = interactionSource,
        enabled = enabled,
        content = content
    )
}
