/*
 * Holds the forgot-password screen state. It starts from the email passed in the ForgotPassword
 * property and reduces AccountState's results into that state on the compute dispatcher. A sent
 * reset sets the sent flag and opens a confirmation dialog. That flag later decides whether
 * dismissing only closes the dialog or returns to sign-in.
 */
package com.dorsavia.auth.ui

import app.browser.CoroutineDispatchers
import app.property.Property
import com.dorsavia.auth.ForgotPassword
import com.dorsavia.auth.R
import com.dorsavia.auth.SignIn
import com.dorsavia.auth.compose.OnBoardingNavigator
import com.dorsavia.auth.util.FormValidationError
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

/**
 * The forgot-password screen's view model (route forgotPassword): after the reset email is sent,
 * closing the dialog returns to sign-in with the email filled in and the reset noted.
 */
internal class ResetPasswordViewModel(
    private val navigationHandler: OnBoardingNavigator,
    private val signInScreenArguments: Property<SignIn>,
    forgotPasswordScreenArguments: Property<ForgotPassword>,
    accountState: AccountState,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<ViewState, AuthUiEvent, ForgotPasswordResult, ForgotPasswordDialogAction>(
    dispatchers.computeDispatcher, accountState, ViewState(email = forgotPasswordScreenArguments.value.emailAddress)
) {
    override suspend fun handleResult(state: ViewState, result: ForgotPasswordResult): ViewState = when (result) {
        is ForgotPasswordResult.EmailChanged -> state.copy(email = result.email, emailError = result.errorState)
        // Loading leaves any open dialog in place; only Sent, Failed and the exits replace or
        // clear it.
        ForgotPasswordResult.Loading -> state.copy(loading = true)
        is ForgotPasswordResult.Sent ->
            state.copy(email = result.email, emailError = FormValidationError.None, loading = false, sent = true, dialogState = ForgotPasswordDialogState(R.string.resetPassword, R.string.ifYouHaveASpecialized))
        is ForgotPasswordResult.Failed ->
            state.copy(loading = false, dialogState = ForgotPasswordDialogState(R.string.forgotPassword, R.string.resetPasswordFailed))
        // Before a reset is sent, dismissing only closes the dialog. After it is sent, dismissing
        // returns with resetSent true, so sign-in opens with its reset confirmation.
        ForgotPasswordResult.Dismissed -> if (state.sent) back(state, true) else state.copy(dialogState = null)
        ForgotPasswordResult.Back -> back(state, false)
    }

    private fun back(state: ViewState, resetSent: Boolean): ViewState {
        // This is set before navigating because SignInFormViewModel reads the property when it is
        // created, and so gets this email and flag.
        signInScreenArguments.value = SignIn(state.email, resetSent)
        navigationHandler.navigate(OnBoardingNavigator.Route.SignIn)
        return state.copy(dialogState = null)
    }
}
