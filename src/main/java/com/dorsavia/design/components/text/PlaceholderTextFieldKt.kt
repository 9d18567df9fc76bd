/*
 * Draws a text field as a column holding an optional caption label, a PasswordTextField and an
 * optional hint caption. One FieldState value picks a TextFieldColors entry. Its colours tint the
 * label and hint, and its modifier is applied to the field. Both the colours holder and the state
 * are handed to PasswordTextField. Test tags all come from testTag: the column and label use it as
 * given, and the field and hint add suffixes.
 */
package com.dorsavia.design.components.text

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import com.dorsavia.design.color.LocalTypography

/**
 * Since textValue defaults to a rememberSaveable state, typed text survives configuration changes
 * unless the caller passes its own holder. For example, testTag "email" gives the tags
 * "email_text" and "email_hint".
 */
@Composable
fun PlaceholderTextField(
    placeholder: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    testTag: String,
    label: String? = null,
    textValue: MutableState<String> = rememberSaveable { mutableStateOf("") },
    hint: String? = null,
    containsPassword: Boolean = false,
    state: MutableState<FieldState> = mutableStateOf(FieldState.Default),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    iconTestTag: String? = null,
    iconContentDescription: String? = null
) {
    // The style is picked from the state again whenever the state's value changes
    val fieldStyle = remember(state.value) {
        mutableStateOf<TextFieldColors>(
            when (state.value) {
                FieldState.Error -> TextFieldColors.Error
                FieldState.Disabled -> TextFieldColors.Disabled
                FieldState.ReadOnly -> TextFieldColors.ReadOnly
                FieldState.Default -> TextFieldColors.Default
            }
        )
    }

    Column(
        modifier = modifier.testTag(testTag)
    ) {
        // With a null label nothing is drawn above the field. The label carries the same test tag
        // as the Column.
        if (label != null) {
            Text(
                text = label,
                modifier = Modifier.padding(bottom = 8.dp),
                testTag = testTag,
                style = LocalTypography.current.caption,
                color = fieldStyle.value.labelColor()
            )
        }

        // Arguments are positional, so their order must match PasswordTextField's parameters. The
        // caller's modifier applies only to the Column; the field starts from a fresh Modifier.
        PasswordTextField(
            placeholder,
            onValueChange,
            fieldStyle,
            Modifier.then(fieldStyle.value.modifier()),
            "${testTag}_text",
            textValue,
            containsPassword,
            state,
            keyboardOptions,
            keyboardActions,
            singleLine,
            maxLines,
            onTextLayout,
            interactionSource,
            iconTestTag,
            iconContentDescription
        )

        // The hint uses the placeholder colour and is indented 16dp. maxLines is Int.MAX_VALUE, so
        // long hints wrap instead of being cut off.
        if (hint != null) {
            Text(
                text = hint,
                modifier = Modifier.padding(start = 16.dp),
                testTag = "${testTag}_hint",
                style = LocalTypography.current.caption,
                color = fieldStyle.value.placeholderColor(),
                maxLines = Int.MAX_VALUE
            )
        }
    }
}
