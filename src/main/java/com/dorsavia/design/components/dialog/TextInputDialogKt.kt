package com.dorsavia.design.components.dialog

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.dialog
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorsavia.design.color.LocalColors
import com.dorsavia.design.color.LocalTypography
import com.dorsavia.design.components.text.FieldState
import com.dorsavia.design.components.text.Text
import com.dorsavia.design.components.text.TextField

/**
 * A modal dialog with an input for the user to fill out and submit.
 *
 * @param textValue The initial input text value.
 * @param titleTextId The string resource id for the dialog heading title.
 * @param placeholderTextId The string resource id for the placeholder text of the
 *   editable text field of this dialog.
 * @param hintId The string resource id for supplemental info for the editable text
 *   field of this dialog.
 * @param dismissButtonTextId The string resource id for the dismiss button text label.
 * @param confirmButtonTextId The string resource id for the confirm button text label.
 * @param testTag A tag to uniquely identify this composable in tests.
 * @param isTrailingIconVisible Whether the trailing action item icon button is displayed.
 *   This action button currently clears the current text entered.
 * @param onConfirmButtonClick Callback lambda called when the confirm button is clicked
 *   with the current input text.
 * @param onDismissButtonClick Callback lambda called when the dismiss button is clicked
 *   or the dialog is dismissed.
 * @param onValueChange Callback lambda called when the input text has changed.
 * @param onKeyboardDoneAction Callback lambda called when a keyboard action has occurred.
 *   By default, a no-op will be performed for this case.
 * @param state A state of the editable field that determines its visual appearance
 *   and whether the confirm button is enabled.
 */
@Composable
fun TextInputDialog(
    textValue: String = "",
    @StringRes titleTextId: Int,
    @StringRes placeholderTextId: Int? = null,
    @StringRes hintId: Int? = null,
    @StringRes dismissButtonTextId: Int,
    @StringRes confirmButtonTextId: Int,
    testTag: String,
    isTrailingIconVisible: Boolean = true,
    onConfirmButtonClick: (String) -> Unit,
    onDismissButtonClick: () -> Unit,
    onValueChange: (String) -> Unit,
    onKeyboardDoneAction: () -> Unit = {},
    state: MutableState<FieldState> = mutableStateOf(FieldState.Default),
) {
    // The text is seeded from textValue only on first composition; later changes to textValue are
    // ignored while this dialog stays composed, so callers must rely on onValueChange to track
    // edits.
    var input by remember { mutableStateOf(textValue) }
    // Only FieldState.Error disables confirming; every other field state, including the default,
    // leaves the confirm label clickable.
    val isConfirmButtonEnabled = state.value != FieldState.Error
    // The disabled confirm label uses the primary color and the enabled one onSecondary, matching
    // the dismiss label, so the color signals whether a tap will do anything.
    val confirmButtonColor = if (!isConfirmButtonEnabled) {
        LocalColors.current.primary
    } else {
        LocalColors.current.onSecondary
    }
    // Onset the dialog.
    Dialog(
        onDismissRequest = { onDismissButtonClick() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // Platform default width is turned off on the dialog, so this fixed 280 dp width is what
        // sizes the dialog; removing it lets the content size itself.
        Column(
            modifier = Modifier
                .width(280.dp)
                .background(
                    color = LocalColors.current.background,
                    shape = RoundedCornerShape(4),
                )
                .padding(
                    start = 24.dp,
                    top = 20.dp,
                    end = 24.dp,
                    bottom = 8.dp,
                )
                .semantics { dialog() }
                .testTag(testTag),
        ) {
            // Read here, inside the dialog content, so the focus manager belongs to the dialog
            // window that holds the text field.
            val focusManager = LocalFocusManager.current
            // The 24 dp bottom padding separates the title and field from the button row below.
            Column(modifier = Modifier.padding(bottom = 24.dp)) {
                // The title and other parts get test tags derived from testTag with a suffix, so
                // tests can target each part of one dialog instance.
                Text(
                    modifier = Modifier.padding(bottom = 16.dp),
                    testTag = "${testTag}_title",
                    text = stringResource(id = titleTextId),
                    style = LocalTypography.current.body,
                )
                // Onset the text field.
                TextField(
                    testTag = "${testTag}_text_field",
                    textValue = input,
                    hint = hintId?.let {
                        // stringResource is composable, so the hint lookup happens inside
                        // composition; a null hintId yields no label.
                        stringResource(id = it)
                    },
                    state = state,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Done,
                    ),
                    // Every keyboard action clears the focus before notifying the caller.
                    keyboardActions = KeyboardActions(
                        onAny = {
                            focusManager.clearFocus()
                            onKeyboardDoneAction()
                        },
                    ),
                    onValueChange = { newValue ->
                        input = newValue
                        onValueChange(newValue)
                    },
                    content = {
                        if (isTrailingIconVisible) {
                            // Clearing sets the local text and reports an empty string through
                            // onValueChange, so the caller sees the same change as if the user had
                            // deleted the text by typing.
                            IconButton(
                                modifier = Modifier.testTag("${testTag}_trailing_icon"),
                                onClick = {
                                    input = ""
                                    onValueChange("")
                                },
                            ) {
                                // No content description is given, so accessibility services get
                                // no spoken label for the clear button.
                                Icon(
                                    imageVector = Icons.Filled.Clear,
                                    contentDescription = null,
                                )
                            }
                        }
                    },
                    placeholder = {
                        placeholderTextId?.let {
                            // With a null placeholderTextId this slot emits nothing rather than an
                            // empty text.
                            Text(
                                testTag = "${testTag}_placeholder",
                                text = stringResource(id = it),
                            )
                        }
                    },
                )
            }
            // Onset the dialog button actions.
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(bottom = 8.dp),
            ) {
                // Onset the cancel dialog button text label.
                Text(
                    modifier = Modifier
                        .clickable(
                            onClick = { onDismissButtonClick() },
                        )
                        .padding(horizontal = 6.dp, vertical = 10.dp),
                    testTag = "${testTag}_dismiss_button_text",
                    text = stringResource(id = dismissButtonTextId),
                    style = LocalTypography.current.button,
                    color = LocalColors.current.onSecondary,
                )
                // Onset the confirm dialog button text label.
                Text(
                    modifier = Modifier
                        .clickable(
                            enabled = isConfirmButtonEnabled,
                            onClick = { onConfirmButtonClick(input) },
                        )
                        .padding(horizontal = 6.dp, vertical = 10.dp),
                    testTag = "${testTag}_confirm_button_text",
                    text = stringResource(id = confirmButtonTextId),
                    style = LocalTypography.current.button,
                    color = confirmButtonColor,
                )
            }
        }
    }
}
