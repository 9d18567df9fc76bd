package com.dorsavia.android.ui.composables.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import com.dorsavia.android.R
import com.dorsavia.design.components.dialog.TextInputDialog
import com.dorsavia.design.components.text.FieldState

/**
 * The rename dialog of a bike: the field starts on [name], each edit goes to [onNameChange], a name
 * that fails the check shows its message and can't be saved.
 */
@Composable
fun RenameBikeDialog(
    name: String,
    validationError: BikeNameValidationError,
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit,
    onNameChange: (String) -> Unit,
) = TextInputDialog(
    textValue = name,
    titleTextId = R.string.renameBike,
    hintId = validationError.errorStrId,
    dismissButtonTextId = R.string.cancel,
    confirmButtonTextId = R.string.save,
    testTag = "rename_bike_dialog",
    onConfirmButtonClick = onSubmit,
    onDismissButtonClick = onDismiss,
    onValueChange = onNameChange,
    state = mutableStateOf(if (validationError == BikeNameValidationError.None) FieldState.Default else FieldState.Error),
)
