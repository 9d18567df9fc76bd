/*
 * Keeps the create-account form state by reducing each CreateAccountResult from
 * CreateAccountInteractors, on the compute dispatcher, into a new CreateAccountState. Field edits
 * and validation failures only copy values and errors. Loading and failures toggle the spinner and
 * the dialog, while one-off focus and Play Services prompts go out through emitResult instead of
 * the state. Going to sign-in first writes the shared SignIn property and then asks the navigator
 * for the SignIn route; this is how the sign-in screen receives the email.
 */
package com.dorsavia.auth.ui

import app.browser.CoroutineDispatchers
import app.property.Property
import com.dorsavia.auth.R
import com.dorsavia.auth.SignIn
import com.dorsavia.auth.compose.OnBoardingNavigator
import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.core.arch.coroutines.CoroutineViewModel

/**
 * The create-account screen's view model (route createAccount): reduces CreateAccountInteractors'
 * results into the form state; a created account goes on to sign-in with its email filled in.
 */
internal class AccountViewModel(
    private val navigationHandler: OnBoardingNavigator,
    private val signInScreenArguments: Property<SignIn>,
    createAccount: CreateAccountInteractors,
    dispatchers: CoroutineDispatchers,
) : CoroutineViewModel<CreateAccountState, SignUpEvent, CreateAccountResult, FocusEvent>(
    dispatchers.computeDispatcher, createAccount, CreateAccountState()
) {
    /**
     * Returns the next state; branches that only navigate or emit return the state unchanged.
     */
    override suspend fun handleResult(state: CreateAccountState, result: CreateAccountResult): CreateAccountState =
        when (result) {
            // Reset clears both the spinner and any dialog without touching the typed fields.
            CreateAccountResult.Reset -> state.copy(loading = false, dialogState = null)
            is CreateAccountResult.FirstNameChanged -> state.copy(firstName = result.firstName, firstNameErrorState = result.errorState)
            is CreateAccountResult.LastNameChanged -> state.copy(lastName = result.lastName, lastNameErrorState = result.errorState)
            is CreateAccountResult.EmailAddressChanged -> state.copy(emailAddress = result.emailAddress, emailErrorState = result.errorState)
            is CreateAccountResult.PasswordChanged -> state.copy(password = result.password, passwordErrorState = result.errorState)
            is CreateAccountResult.ValidationFailed -> state.copy(
                firstNameErrorState = result.firstNameError,
                lastNameErrorState = result.lastNameError,
                emailErrorState = result.emailError,
                passwordErrorState = result.passwordError,
            )
            is CreateAccountResult.OnImeNext -> {
                // The field is sent as its enum ordinal, so reordering that enum's constants
                // changes the number sent.
                emitResult(FocusEvent.OnImeNext(result.field.ordinal))
                state
            }
            // Starting a request hides any earlier dialog.
            CreateAccountResult.Loading -> state.copy(loading = true, dialogState = null)
            is CreateAccountResult.CreateAccountFailure -> {
                val error = result.error
                // A resolvable Play Services error also raises a one-off prompt, and it still
                // falls through to the generic failure dialog below.
                if (error is AuthApiException.PlayServicesResolvable) {
                    emitResult(FocusEvent.PlayServicesResolvable(error.playServicesChecker, error.code))
                }
                state.copy(
                    loading = false,
                    dialogState = if (error is AuthApiException.EmailAlreadyRegistered) {
                        // An already-registered email offers sign-in and carries that email in the
                        // AccountAlreadyExists action.
                        CreateAccountDialogState(
                            R.string.createAccount, R.string.emailAlreadyRegistered, R.string.signIn, R.string.closeButton,
                            AccountDialogAction.AccountAlreadyExists(error.email)
                        )
                    } else {
                        // Any other failure shows a retry dialog, with the remaining arguments
                        // left at their defaults.
                        CreateAccountDialogState(R.string.createAccount, R.string.createAccountFailed, actionBehavior = AccountDialogAction.OnRetryClick)
                    }
                )
            }
            is CreateAccountResult.NavigateToSignIn -> signIn(state, result.emailAddress)
            // Completed uses the email held in the state, since this result carries none.
            CreateAccountResult.Completed -> signIn(state, state.emailAddress)
            CreateAccountResult.Dismissed -> {
                // Dismissing goes back to the onboarding route and leaves the state as it is.
                navigationHandler.navigate(OnBoardingNavigator.Route.OnBoarding)
                state
            }
        }

    /**
     * The arguments are set before navigating because SignInFormViewModel reads the property when
     * it is built, so it sees this email. The reset flag is always false from this screen.
     */
    private fun signIn(state: CreateAccountState, emailAddress: String): CreateAccountState {
        signInScreenArguments.value = SignIn(emailAddress, false)
        navigationHandler.navigate(OnBoardingNavigator.Route.SignIn)
        // Loading and the dialog are cleared, so the state left behind shows no spinner or dialog.
        return state.copy(loading = false, dialogState = null)
    }
}
