/*
 * Handles a create-account attempt: records it, validates the form, then chooses a cold flow of
 * results and emits all of it into the given collector. Invalid input leads to the validation
 * flow. Valid input is gated on the Play Services check, and only a success status goes on to ask
 * whether the email is already registered; those answers are handled by CheckEmailRegisteredFlow.
 * Nothing reaches the collector until the chosen flow is collected at the end.
 */
package com.dorsavia.auth.ui

import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.auth.util.CreateAccountAttemptedEvent
import com.dorsavia.auth.util.FormValidationError
import com.dorsavia.core.android.PlayServicesResult
import com.solvafen.core.users.RegisterUser
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

//@formatter:off
internal class TryCreateAccountJob (
    private val interactors: CreateAccountInteractors,
    private val action: SignUpEvent
) {
//@formatter:on
    internal suspend operator fun invoke(result: FlowCollector<CreateAccountResult>) {
        // Validate the form before registering the user.
        val action = this.action as SignUpEvent.TryCreateAccount
        // The attempt is recorded before validation, so attempts with invalid input are reported
        // too.
        this.interactors.stateFlow.onEvent(CreateAccountAttemptedEvent(action.cta))
        // Only the email is trimmed; names and password are validated and sent exactly as typed.
        val email = action.emailAddress.trim()
        val usersRepository = this.interactors.usersRepository
        val validator = usersRepository.loginHelper
        val firstNameValidationError = validator.validateFirstName(action.firstName)
        val lastNameValidationError = validator.validateLastName(action.lastName)
        val emailValidationError = validator.validateEmail(email)
        // Regex.matches requires the whole password to match the pattern, not just part of it.
        val passwordValidationError = if (!validator.passwordRegex.matches(action.password))
            FormValidationError.PasswordComplexityNotMet else FormValidationError.None
        // A single non-None error is enough to take the validation branch, for example a bad email
        // with every other field valid.
        val hasErrors = (firstNameValidationError != FormValidationError.None) ||
                (lastNameValidationError != FormValidationError.None) ||
                (emailValidationError != FormValidationError.None) ||
                (passwordValidationError != FormValidationError.None)
        when {
            hasErrors -> {
                flow<CreateAccountResult> {
                    CreateAccountValidationFlow(
                        interactors,
                        firstNameValidationError, lastNameValidationError,
                        emailValidationError, passwordValidationError
                    )(this)
                }
            }
            else -> {
                // The request carries the trimmed email, so the registration check and the request
                // use the same value.
                val registerUser = RegisterUser().apply {
                    firstname = action.firstName
                    lastname = action.lastName
                    this.email = email
                    password = action.password
                }
                // Any status other than resolvable or success becomes a generic Play Services
                // failure.
                when (val availability = interactors.androidContext.checkPlayServices()) {
                    is PlayServicesResult.PlayServicesResolvable ->
                        flowOf(interactors.toFailure(AuthApiException.PlayServicesResolvable(interactors.androidContext, availability.code)))
                    is PlayServicesResult.PlayServicesSuccess ->
                        usersRepository.isEmailRegistered(registerUser.email).flatMapLatest(CheckEmailRegisteredFlow(interactors, registerUser)::invoke)
                    else ->
                        flowOf(interactors.toFailure(AuthApiException.PlayServicesFailure))
                }
            }
        }.let { result.emitAll(it) }
    }
}
