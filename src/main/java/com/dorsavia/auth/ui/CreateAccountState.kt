/*
 * Immutable sign-up form state. It pairs each field's text with its validation error, and starts
 * with empty text, None errors, no loading and no dialog.
 */
package com.dorsavia.auth.ui

import com.dorsavia.auth.util.FormValidationError

internal data class CreateAccountState(
    val firstName: String = "",
    val lastName: String = "",
    val emailAddress: String = "",
    val password: String = "",
    val firstNameErrorState: FormValidationError = FormValidationError.None,
    val lastNameErrorState: FormValidationError = FormValidationError.None,
    val emailErrorState: FormValidationError = FormValidationError.None,
    val passwordErrorState: FormValidationError = FormValidationError.None,
    val loading: Boolean = false,
    val dialogState: CreateAccountDialogState? = null
)
