/*
 * Turns sign-up screen events into flows of CreateAccountResult. Field edits for names and email
 * are checked right away through usersRepository.loginHelper and wrapped in one-value flows.
 * Account creation, password edits and the link clicks are handed to job objects, which get this
 * interactor and the flow's collector. toFailure is the shared failure path: it logs an analytics
 * event and wraps the error, and ResultMappingFlow calls it together with usersRepository and
 * stateFlow. indexOf splits events into two groups.
 */
package com.dorsavia.auth.ui

import analytics.event.EventSink
import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.auth.user.UsersRepository
import com.dorsavia.auth.util.CreateAccountFailureEvent
import com.dorsavia.core.android.PlayServicesChecker
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal class CreateAccountInteractors(
    internal val androidContext: PlayServicesChecker,
    val usersRepository: UsersRepository,
    internal val config: AuthConfig
    ) : ActionFlowHandler<SignUpEvent, CreateAccountResult> {

    /**
     * Despite its name, this is the analytics event sink from config; failures and successful
     * creations are reported to it.
     */
    val stateFlow: EventSink = config.analyticsConfig

    fun toFailure(e: Throwable): CreateAccountResult.CreateAccountFailure {
        // Any throwable that is not an AuthApiException becomes AuthApiException.Unknown, so code
        // and failureReason always exist; the original exception is dropped.
        val failure = if (e is AuthApiException) e else AuthApiException.Unknown()
        // The event is sent before the result is returned, so each mapped failure is logged once.
        stateFlow.onEvent(CreateAccountFailureEvent(failure.code, failure.failureReason))
        return CreateAccountResult.CreateAccountFailure(failure)
    }

    override fun getResultFlow(): Flow<CreateAccountResult> = flow {
        // The body only calls loadPasswordComplexityRegex when the flow is collected; nothing in
        // this block calls emit.
        usersRepository.loginHelper.loadPasswordComplexityRegex()
    }

    override fun processAction(action: SignUpEvent): Flow<CreateAccountResult> = when (action) {
        is SignUpEvent.TryCreateAccount -> flow { TryCreateAccountJob(this@CreateAccountInteractors, action)(this) }
        // The links open in the browser and emit nothing.
        is SignUpEvent.OnTermsOfUseClick -> flow { OpenTermsOfUseJob(this@CreateAccountInteractors, action)(this) }
        is SignUpEvent.OnTermsAndConditionsClick -> flow { OpenTermsAndConditionsJob(this@CreateAccountInteractors, action)(this) }
        is SignUpEvent.OnPrivacyPolicyClick -> flow { OpenPrivacyPolicyJob(this@CreateAccountInteractors, action)(this) }
        is SignUpEvent.PasswordChanged -> flow { CreateAccountActionFlow(action, this@CreateAccountInteractors)(this) }
        // OnSubmitClick only resets the result; the account request starts only from
        // TryCreateAccount.
        SignUpEvent.OnSubmitClick -> flowOf(CreateAccountResult.Reset)
        is SignUpEvent.FirstNameChanged -> {
            val firstName = action.firstName
            // The typed value and its validation result go out together, so the state can hold
            // both the text and its error; the last-name and email branches work the same way.
            val validation = usersRepository.loginHelper.validateFirstName(firstName = firstName)
            flowOf(CreateAccountResult.FirstNameChanged(firstName = firstName, errorState = validation))
        }
        is SignUpEvent.LastNameChanged -> {
            val lastName = action.lastName
            val validation = usersRepository.loginHelper.validateLastName(lastName = lastName)
            flowOf(CreateAccountResult.LastNameChanged(lastName = lastName, errorState = validation))
        }
        is SignUpEvent.EmailChanged -> {
            val emailAddress = action.emailAddress
            val validation = usersRepository.loginHelper.validateEmail(emailAddress = emailAddress)
            flowOf(CreateAccountResult.EmailAddressChanged(emailAddress = emailAddress, errorState = validation))
        }
        is SignUpEvent.OnImeNext -> flowOf(CreateAccountResult.OnImeNext(field = action.field))
        // Like the other plain UI events, this becomes a one-value flow with no repository call.
        SignUpEvent.OnCloseClick -> flowOf(CreateAccountResult.Dismissed)
        is SignUpEvent.SignInToExistingAccount -> flowOf(CreateAccountResult.NavigateToSignIn(emailAddress = action.emailAddress))
    }

    /**
     * Text-edit events (first name, last name, email, password) return 2 and every other event
     * returns 1; for example EmailChanged gives 2 and OnSubmitClick gives 1.
     */
    override fun indexOf(action: SignUpEvent): Int {
        return if (action is SignUpEvent.FirstNameChanged || action is SignUpEvent.LastNameChanged
            || action is SignUpEvent.EmailChanged || action is SignUpEvent.PasswordChanged) {
            2
        } else {
            1
        }
    }
}
