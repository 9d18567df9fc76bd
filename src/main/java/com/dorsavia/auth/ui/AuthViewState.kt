package com.dorsavia.auth.ui

import com.dorsavia.auth.util.FormValidationError

/** What the sign-in screen shows: the typed fields, their errors, progress and an open dialog. */
internal data class AuthViewState(
    val email: String = "",
    val password: String = "",
    val emailError: FormValidationError = FormValidationError.None,
    val passwordError: FormValidationError = FormValidationError.None,
    val loading: Boolean = false,
    val dialogState: SignInDialogState? = null,
) {
    /** Signing in needs both fields and no request already running. */
    val signInEnabled: Boolean get() = !loading && email.isNotBlank() && password.isNotEmpty()
}
