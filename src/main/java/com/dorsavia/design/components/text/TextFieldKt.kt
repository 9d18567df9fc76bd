/*
 * Renders a themed text field with an optional hint caption underneath it. The caller owns the
 * text: the field shows textValue and reports each edit through onValueChange, so the shown text
 * changes only when the caller passes a new value back. The shared state picks the hint colour and
 * the error flag. The optional content slot fills the trailing icon.
 */
package com.dorsavia.design.components.text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography

@Composable
fun TextField(
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    testTag: String,
    textValue: String = "",
    hint: String? = null,
    state: MutableState<FieldState> = mutableStateOf(FieldState.Default),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
) {
    // The hint colour follows the current field state.
    val hintState = remember(state.value) {
        // The remember key is state.value, so a new colour holder is built only when the state
        // changes. For example, going from Default to Disabled on the next recomposition swaps the
        // hint to the disabled colours.
        mutableStateOf<TextFieldColors>(
            when (state.value) {
                FieldState.Disabled -> TextFieldColors.Disabled
                is FieldState.Error -> TextFieldColors.Error
                // ReadOnly has no colours of its own and uses the Default hint colours.
                FieldState.ReadOnly, FieldState.Default -> TextFieldColors.Default
            }
        )
    }

    // The tag goes on the whole column. The hint derives its own tag from it, so "email" gives
    // "email_hint".
    Column(modifier = modifier.testTag(testTag)) {
        val typography = LocalTypography.current.body

        // The background uses the theme's primary colour, while the cursor and the focused
        // underline both use the theme's background colour.
        val colors = TextFieldDefaults.textFieldColors(
            backgroundColor = LocalColors.current.primary,
            cursorColor = LocalColors.current.background,
            focusedIndicatorColor = LocalColors.current.background,
        )

        val isError = state.value == FieldState.Error
        TextField(
            value = textValue,
            onValueChange = onValueChange,
            textStyle = typography,
            placeholder = placeholder,
            // The optional content is shown as the trailing icon.
            trailingIcon = content,
            isError = isError,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = maxLines,
            interactionSource = interactionSource,
            colors = colors
        )

        // The caption is left out only for null. An empty string still renders a padded, empty
        // line.
        if (hint != null) {
            Text(
                text = hint,
                modifier = Modifier.padding(top = 8.dp),
                testTag + "_hint",
                style = LocalTypography.current.caption,
                color = hintState.value.placeholderColor(),
                maxLines = Int.MAX_VALUE,
            )
        }
    }
}
