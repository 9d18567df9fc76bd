/*
 * Wraps the Material checkbox with design-system colors and a required test tag, and keeps its
 * checked value in a MutableState that is written before each change is forwarded to
 * onCheckedChange. By default that state comes from rememberSaveable seeded with `checked`, so
 * `checked` only sets the first value and later changes to it are ignored unless the caller passes
 * its own checkedState.
 */
package com.dorsavia.design.components.checkbox

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.dorsavia.design.color.LocalColors

@Composable
fun Checkbox(
    modifier: Modifier = Modifier,
    testTag: String,
    checked: Boolean = false,
    checkedState: MutableState<Boolean> = rememberSaveable { mutableStateOf(checked) },
    onCheckedChange: (Boolean) -> Unit = {},
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {

    // Writing checkedState first means a callback that reads the same state already sees newState;
    // when disabled the checkmark switches from surface to outlineVariant, while the box outline
    // uses outline.
    Checkbox(
        checked = checkedState.value,
        onCheckedChange = { newState ->
            checkedState.value = newState
            onCheckedChange(newState)
        },
        modifier = modifier.testTag(testTag),
        enabled = enabled,
        interactionSource = interactionSource,
        colors =
            CheckboxDefaults.colors(
                checkedColor = LocalColors.current.onSurface,
                uncheckedColor = LocalColors.current.onSurface,
                checkmarkColor = if (enabled) LocalColors.current.surface else LocalColors.current.outlineVariant,
                disabledColor = LocalColors.current.outline,
            ),
    )

}
