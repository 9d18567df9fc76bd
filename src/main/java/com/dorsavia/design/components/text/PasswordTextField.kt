package com.dorsavia.design.components.text

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.dorsavia.design.R
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.icon.IconButton

/**
 * A text field that can hold a password, with a visibility toggle and state driven colors.
 *
 * The component manages:
 * - Colors based on the field state, focus and whether text was entered
 * - Toggling between masked and plain text when [containsPassword] is set
 * - An error icon when the field is in the error state and holds no password
 * - Disabled and read-only states
 *
 * @param placeholder The placeholder text to show when the field is empty.
 * @param onValueChange The callback that is triggered when the input value changes.
 *   This provides the new text value as a parameter.
 * @param internalState the color state, updated by this component and used by nested components
 * @param modifier Modifier for styling and layout of the decoration
 * @param testTag Test tag for UI testing
 * @param textValue Mutable state holding the current text value
 * @param containsPassword Whether the field holds a password that is masked and can be revealed
 * @param state Current state of the field (Default, Error, Disabled, ReadOnly)
 * @param keyboardOptions Keyboard configuration options
 * @param keyboardActions Actions to perform when keyboard actions are triggered
 * @param singleLine Whether the field should be limited to a single line
 * @param maxLines Maximum number of lines to display
 * @param onTextLayout Callback for text layout calculations
 * @param interactionSource Interaction source for tracking component interactions
 * @param iconTestTag Test tag for the trailing icon
 * @param iconContentDescription Content description for accessibility of the trailing icon
 */

@Composable
fun PasswordTextField(
    placeholder: String,
    onValueChange: (String) -> Unit,
    internalState: MutableState<TextFieldColors>,
    modifier: Modifier = Modifier,
    testTag: String,
    textValue: MutableState<String> = rememberSaveable { mutableStateOf("") },
    containsPassword: Boolean = false,
    state: MutableState<FieldState> = mutableStateOf(
        FieldState.Default
    ),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    maxLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    iconTestTag: String? = null,
    iconContentDescription: String? = null,
) {
    // Saved across configuration changes so a revealed password stays revealed; the initial value
    // is read only once, so a later change of containsPassword does not reset it.
    val isTextVisible: MutableState<Boolean> = rememberSaveable { mutableStateOf(!containsPassword) }
    val isFocused: MutableState<Boolean> = remember { mutableStateOf(false) }
    val transformationPasswordText = isTextVisible.value

    // -- updating the color of the text field based on state, focus and entered text.
    val onFocusChanged = if (state.value is FieldState.Disabled) {
        TextFieldColors.Disabled
    } else if (state.value is FieldState.Error) {
        TextFieldColors.Error
    } else if (state.value is FieldState.ReadOnly) {
        TextFieldColors.ReadOnly
    } else if (isFocused.value) {
        TextFieldColors.Focused
    } else {
        TextFieldColors.Default
    }
    // This writes caller-owned state during composition; every color used below reads
    // internalState after this assignment, so the write must stay ahead of them.
    internalState.value = rememberUpdatedState(onFocusChanged).value

    // -- trailing icon: visibility toggle for passwords, otherwise an error icon in the error state.
    val iconId: Int? = if (containsPassword) {
        // The icon shows the action state: while text is visible the "visibility disabled" icon is
        // drawn, and while masked the "visibility" icon is drawn.
        if (transformationPasswordText) {
            R.drawable.ic_visibility_disabled
        } else {
            R.drawable.ic_visibility
        }
    } else {
        // Only a non-password field shows the error icon; a password field keeps its toggle even
        // in the error state.
        if (internalState.value is TextFieldColors.Error) {
            R.drawable.ic_error
        } else {
            null
        }
    }

    // Focus is tracked here rather than through interactionSource, and the color choice above
    // reads it on the next recomposition.
    val textModifier = Modifier
        .onFocusChanged {
            isFocused.value = it.isFocused
        }.testTag(testTag)

    // Disabled turns off editing and focus entirely, while ReadOnly still allows focus and
    // selection but blocks edits.
    val isDisabled = state.value is FieldState.Disabled

    val textStyle = LocalTypography.current.body.copy(
        color = internalState.value.textColor()
    )

    val cursorBrush = SolidColor(internalState.value.textColor())

    // Local state is updated before the caller is notified, so the field reflects input even if
    // the callback ignores it.
    val onValueChanged: (String) -> Unit = { it: String ->
        textValue.value = it
        onValueChange(it)
    }

    // The caller's modifier goes on the decoration row, not on the text field, so size and
    // background apply to the whole box including the icon.
    val decorationBox = @Composable { innerTextField: @Composable () -> Unit ->
        Row(
            modifier = modifier
                .defaultMinSize(
                    minWidth = TextFieldDefaults.DefaultWidth,
                    minHeight = TextFieldDefaults.DefaultHeight
                )
                .background(
                    color = internalState.value.backgroundColor(),
                    shape = textFieldShape(),
                )
                .padding(
                    start = 16.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight lets the text take all width left after the trailing icon or spacer.
            Box(modifier = Modifier.weight(1F)) {
                innerTextField()
                // The placeholder is drawn over the empty inner field in the same Box, using the
                // current text color rather than a dimmer hint color.
                if (textValue.value.isEmpty()) {
                    Text(
                        text = placeholder,
                        testTag = testTag + "_decoration",
                        color = internalState.value.textColor(),
                    )
                }
            }
            if (iconId != null) {
                // The button is enabled only for passwords, so tapping the error icon never flips
                // isTextVisible.
                IconButton(
                    onClick = { isTextVisible.value = !isTextVisible.value },
                    modifier = Modifier.padding(end = 4.dp),
                    testTag = testTag + "_button",
                    enabled = containsPassword,
                ) {
                    // Without iconTestTag the icon shares testTag with the text field, so tests
                    // must tell them apart another way.
                    Icon(
                        painterResource(id = iconId),
                        contentDescription = iconContentDescription,
                        modifier = Modifier.testTag(iconTestTag ?: testTag),
                        tint = internalState.value.textColor(),
                    )
                }
            } else {
                // Keeps 16.dp end padding matching the start padding when there is no icon.
                Spacer(modifier = Modifier.width(
                    width = 16.dp
                ))
            }
        }
    }

    // isTextVisible true means plain text; false masks with PasswordVisualTransformation. A
    // non-password field starts visible and has no toggle, so it is never masked.
    val visualTransformation = if (transformationPasswordText) {
        VisualTransformation.None
    } else {
        PasswordVisualTransformation()
    }

    BasicTextField(
        value = textValue.value,
        onValueChange = onValueChanged,
        modifier = textModifier,
        enabled = !isDisabled,
        readOnly = state.value is FieldState.ReadOnly,
        textStyle = textStyle,
        cursorBrush = cursorBrush,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        onTextLayout = onTextLayout,
        interactionSource = interactionSource,
        decorationBox = decorationBox
    )
}
