/*
 * Holds the sign-in screen state. The state is seeded from the SignIn property and reduced from
 * SignInInteractors' results on the compute dispatcher. Field errors from the server go onto the
 * fields, while other failures become a dialog chosen by dialogFor. Play Services outcomes go out
 * as one-off actions through emitResult. Going to forgot-password first writes the ForgotPassword
 * property and then asks the navigator for the route, the same way the other screens pass their
 * arguments.
 */
package com.dorsavia.auth.ui

import app.browser.CoroutineDispatchers
import app.property.Property
import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.ForgotPassword
import com.dorsavia.auth.R
import com.dorsavia.auth.SignIn
import com.dorsavia.auth.compose.OnBoardingNavigator
import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

/**
 * The sign-in screen's view model (route signIn): reduces SignInInteractors' results into the view
 * state, and hands navigation to the onboarding navigator.
 */
internal class SignInFormViewModel(
    private val navigationHandler: OnBoardingNavigator,
    private val signInScreenArguments: Property<SignIn>,
    private val forgotPasswordScreenArguments: Property<ForgotPassword>,
    private val config: AuthConfig,
    signInInteractors: SignInInteractors,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<AuthViewState, SignInEvent, SignInResult, PlayServicesDialogAction>(
    dispatchers.computeDispatcher, signInInteractors, AuthViewState(
        email = signInScreenArguments.value.emailAddress,
        // Coming back from a sent password reset shows its confirmation first.
        dialogState = if (signInScreenArguments.value.showPasswordResetSuccessDialog) {
            /**
             * Uses the same texts as the forgot-password screen's sent dialog, with PRIMARY as the
             * button behaviour.
             */
            SignInDialogState(R.string.resetPassword, R.string.ifYouHaveASpecialized, actionBehavior = ActionBehavior.PRIMARY)
        } else null
    )
) {
    // DidAppear replaces only the email from fresh arguments; the password, the errors and any
    // dialog stay.
    override suspend fun handleResult(state: AuthViewState, result: SignInResult): AuthViewState = when (result) {
        is SignInResult.DidAppear -> state.copy(email = result.navigationArguments.emailAddress)
        is SignInResult.OnEmailAddressChanged -> state.copy(email = result.emailAddress, emailError = result.errorState)
        is SignInResult.OnPasswordChanged -> state.copy(password = result.password, passwordError = result.errorState)
        // A new attempt hides any dialog still open.
        SignInResult.Loading -> state.copy(loading = true, dialogState = null)
        // SignedIn only stops the spinner; this reducer does no navigation for it.
        SignInResult.SignedIn -> state.copy(loading = false)
        is SignInResult.LoginFailure -> when (val error = result.error) {
            is AuthApiException.InvalidEmail -> state.copy(loading = false, emailError = error.error)
            is AuthApiException.InvalidPassword -> state.copy(loading = false, passwordError = error.error)
            else -> state.copy(loading = false, dialogState = dialogFor(error))
        }
        // Unregistered goes through dialogFor, which gives the back-to-parent dialog.
        SignInResult.Unregistered ->
            state.copy(loading = false, dialogState = dialogFor(AuthApiException.Unregistered))
        is SignInResult.PlayServicesResolvable -> {
            // A resolvable error is handed out with its provider and code, and only loading is
            // cleared here.
            emitResult(PlayServicesDialogAction.PlayServicesResolvable(result.playServicesProvider, result.code))
            state.copy(loading = false)
        }
        SignInResult.PlayServicesUnavailable -> {
            // When Play Services is unavailable, OnCancelClick is emitted instead of putting a
            // dialog in the state.
            emitResult(PlayServicesDialogAction.OnCancelClick)
            state.copy(loading = false)
        }
        is SignInResult.ForgotPassword -> {
            // This is written before navigating because ResetPasswordViewModel reads it when
            // built, so that screen starts with this email.
            forgotPasswordScreenArguments.value = ForgotPassword(result.email)
            navigationHandler.navigate(OnBoardingNavigator.Route.ForgotPassword)
            state
        }
        SignInResult.Started2 -> {
            // Started2 opens the create-account route and leaves the state unchanged.
            navigationHandler.navigate(OnBoardingNavigator.Route.CreateAccount)
            state
        }
        SignInResult.Dismissed -> {
            navigationHandler.navigate(OnBoardingNavigator.Route.OnBoarding)
            state
        }
        // Submitted only closes the dialog.
        SignInResult.Submitted -> state.copy(dialogState = null)
    }

    /** The dialog for a failed sign-in; the button signs in again or goes back. */
    private fun dialogFor(error: AuthApiException) = when (error) {
        // Unregistered points back to the parent; every other case keeps the user on sign-in.
        AuthApiException.Unregistered ->
            SignInDialogState(R.string.signIn, R.string.emailNotRegisteredToA, actionBehavior = ActionBehavior.BACK_TO_PARENT)
        // Wrong credentials keep the user here. EmailNotVerified passes error.email, and any other
        // error passes its failureReason, in the list argument; the catch-all uses
        // PRIMARY_WITH_CONNECTION.
        AuthApiException.InvalidCredentials ->
            SignInDialogState(R.string.signIn, R.string.pleaseEnterAValidPassword, actionBehavior = ActionBehavior.PRIMARY)
        is AuthApiException.EmailNotVerified ->
            SignInDialogState(R.string.signIn, R.string.verifyYourEmail, listOf(error.email), actionBehavior = ActionBehavior.PRIMARY)
        else ->
            SignInDialogState(R.string.signIn, R.string.signInFailed, listOf(error.failureReason), actionBehavior = ActionBehavior.PRIMARY_WITH_CONNECTION)
    }
}
