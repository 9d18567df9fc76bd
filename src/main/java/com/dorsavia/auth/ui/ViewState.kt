package com.dorsavia.auth.ui

import com.dorsavia.auth.util.FormValidationError

/** What the forgot-password screen shows: the email, its error, progress and the answer's dialog. */
data class ViewState(
    val email: String = "",
    val emailError: FormValidationError = FormValidationError.None,
    val loading: Boolean = false,
    val dialogState: ForgotPasswordDialogState? = null,
    val sent: Boolean = false,
) {
    /** A reset needs an email and no request already running. */
    val isResetEnabled: Boolean get() = !loading && email.isNotBlank()
}
