package com.dorsavia.auth.ui.composables

import androidx.annotation.StringRes
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalAutofill
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.res.stringResource
import com.dorsavia.auth.util.FormValidationError
import com.dorsavia.design.components.text.FieldState
import com.dorsavia.design.components.text.PlaceholderTextField

/**
 * Validated text input field that displays a trailing hint under certain events while interacting with the TextField
 * @param placeholderId the string resource id of the placeholder or hint text to display
 * @param value the value of the TextField input
 * @param modifier an optional modifier
 * @param errorState validation error information for presenting error description text under validation failure events
 * @param testTag tag for UI tests
 * @param hintId optional string resource value to display with hint text under certain events
 * @param focusRequester optional focus requester to control field focus
 * @param autofillTypes optional set of autofill hints - if null the field will be excluded from autofill
 * @param containsPassword whether the field contains a password or not
 * @param keyboardOptions options that control the soft keyboard behavior
 * @param keyboardActions the action executed for different action types requested by the soft keyboard IME action
 * @param iconContentDescriptionId the string resource value of the content description for the icon which displays
 * error state information
 * @param onValueChange the action executed for value changed events
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ValidatedTextField(
    @StringRes placeholderId: Int,
    value: String,
    errorState: FormValidationError,
    testTag: String,
    @StringRes iconContentDescriptionId: Int,
    modifier: Modifier = Modifier,
    @StringRes hintId: Int? = null,
    focusRequester: FocusRequester? = null,
    autofillTypes: List<AutofillType>? = null,
    containsPassword: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit
) {
    // Held across recompositions so that the focused branch below can keep reading the previous
    // state.
    val fieldState = remember { mutableStateOf<FieldState>(FieldState.Default) }
    var isFocused by remember { mutableStateOf(false) }

    val errorTextId = errorState.getErrorStrId()
    val errorText = errorTextId?.let { stringResource(it) }

    // Recomputed on every recomposition: no error always gives Default, and an error shows Error
    // unless the field is focused and was already Default.
    fieldState.value = when {
        errorState == FormValidationError.None -> FieldState.Default
        // A new error that appears while typing stays hidden until focus leaves; an error already
        // visible stays visible while focused.
        isFocused && fieldState.value is FieldState.Default -> fieldState.value // keeps the default state while the field is focused
        else -> FieldState.Error
    }

    // A null autofillTypes means no node is created, which leaves the field out of autofill
    // entirely.
    val autofillNode = autofillTypes?.let {
        AutofillNode(
            autofillTypes = it,
            onFill = onValueChange
        )
    }

    // The node is added to the autofill tree during composition, so it is registered again on each
    // recomposition.
    if (autofillNode != null) {
        val autofillTree = LocalAutofillTree.current
        autofillTree += autofillNode
    }

    // The autofill service is read only when a node exists; otherwise both focus calls below are
    // skipped.
    val autofill = if (autofillNode != null) LocalAutofill.current else null
    // Keyed on value, so a new value from the caller replaces the held state rather than being
    // ignored.
    val currentValue = remember(value) { mutableStateOf(value) }

    val fieldModifier = modifier
        .onFocusChanged { focusState ->
            if (isFocused && !focusState.isFocused) {
                onValueChange(value)
            }

            // Updated only after the blur check, so the check above still sees the previous focus
            // state.
            isFocused = focusState.isFocused

            autofillNode?.let {
                // Autofill is requested on gaining focus and cancelled on losing it, keeping the
                // request tied to the focused field.
                if (isFocused) autofill?.requestAutofillForNode(it)
                else autofill?.cancelAutofillForNode(it)
            }
        }
        .onGloballyPositioned { coordinates ->
            // add the position and size of the field to the AutofillNode
            autofillNode?.boundingBox = coordinates.boundsInWindow()
        }

    // focusRequester is chained after the focus and position modifiers only when one is supplied.
    val finalFieldModifier = if (focusRequester != null) {
        fieldModifier.focusRequester(focusRequester)
    }
    else fieldModifier

    PlaceholderTextField(
        placeholder = stringResource(placeholderId),
        onValueChange = onValueChange,
        modifier = finalFieldModifier,
        testTag = testTag,
        containsPassword = containsPassword,
        state = fieldState,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        iconContentDescription = stringResource(iconContentDescriptionId),
        iconTestTag = testTag + "_icon",
        textValue = currentValue,
        hint = when(fieldState.value) {
            is FieldState.Error -> errorText
            else -> if(hintId == null) null else stringResource(hintId)
        }
    )
}
