/*
 * Wraps the Material RadioButton, adding a test tag and theme colors from LocalColors, with
 * onSecondary for both selected and unselected states and primaryContainer when disabled.
 */
package com.dorsavia.design.components.radiobutton

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.dorsavia.design.color.LocalColors

@Composable
fun RadioButton(
    selected: Boolean,
    modifier: Modifier = Modifier,
    testTag: String,
    onClick: (Boolean) -> Unit = RadioButtonOnClickDefault,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    val colors = RadioButtonDefaults.colors(
        selectedColor = LocalColors.current.onSecondary,
        unselectedColor = LocalColors.current.onSecondary,
        disabledColor = LocalColors.current.primaryContainer
    )

    androidx.compose.material.RadioButton(
        selected = selected,
        onClick = { onClick(selected) },
        modifier = modifier.testTag(testTag),
        enabled = enabled,
        interactionSource = interactionSource,
        colors = colors
    )
}
