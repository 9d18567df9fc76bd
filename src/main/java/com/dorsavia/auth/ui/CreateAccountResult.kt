/*
 * Outcomes the sign-up interactor can emit, one variant per kind of event or network state. Field
 * variants carry the typed value and its validation error, and failures carry an AuthApiException.
 */
package com.dorsavia.auth.ui

import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.auth.util.FormValidationError

sealed class CreateAccountResult {
    /**
     * Emitted for OnSubmitClick.
     */
    object Reset : CreateAccountResult()
    data class FirstNameChanged(val firstName: String, val errorState: FormValidationError) : CreateAccountResult()
    data class LastNameChanged(val lastName: String, val errorState: FormValidationError) : CreateAccountResult()
    data class EmailAddressChanged(val emailAddress: String, val errorState: FormValidationError) : CreateAccountResult()
    data class PasswordChanged(val password: String, val errorState: FormValidationError) : CreateAccountResult()

    data class NavigateToSignIn(val emailAddress: String) : CreateAccountResult()

    /**
     * error is always an AuthApiException because toFailure wraps any other throwable as Unknown.
     */
    data class CreateAccountFailure(val error: AuthApiException) : CreateAccountResult()
    /**
     * The four field errors of a submit that failed validation.
     */
    data class ValidationFailed(
        val firstNameError: FormValidationError,
        val lastNameError: FormValidationError,
        val emailError: FormValidationError,
        val passwordError: FormValidationError,
    ) : CreateAccountResult()
    data class OnImeNext(val field: SignUpField) : CreateAccountResult()
    /**
     * Completed and Loading come from ResultMappingFlow mapping network Success and Loading.
     */
    object Completed : CreateAccountResult()
    object Loading : CreateAccountResult()
    object Dismissed : CreateAccountResult()
}
