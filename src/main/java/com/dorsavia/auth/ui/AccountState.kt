/*
 * Turns forgot-password UI events into ForgotPasswordResult flows. An email edit is validated at
 * once. A reset click is validated again on the trimmed email and, only if that passes, sent
 * through the users repository; each network state is mapped to a result and logged to the event
 * sink. Dismiss and Navigate each yield one fixed result. ResetPasswordViewModel folds these
 * results into its view state.
 */
package com.dorsavia.auth.ui

import analytics.event.EventSink
import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.auth.user.UsersRepository
import com.dorsavia.auth.util.ForgotPasswordAttemptedEvent
import com.dorsavia.auth.util.ForgotPasswordFailureEvent
import com.dorsavia.auth.util.ForgotPasswordSucceededEvent
import com.dorsavia.auth.util.FormValidationError
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.core.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** The forgot-password screen's interactor: validates the email and asks the service for the reset email. */
internal class AccountState(
    private val repository: UsersRepository,
    private val analyticsConfig: EventSink,
) : ActionFlowHandler<AuthUiEvent, ForgotPasswordResult> {

    /**
     * There are no standing results; every result here comes from processAction.
     */
    override fun getResultFlow(): Flow<ForgotPasswordResult> = emptyFlow()

    /**
     * EmailChanged is classed CANCEL and every other event BLOCK_SEQUENTIAL; ActionFlowHandler's
     * caller decides how these classes are applied.
     */
    override fun indexOf(action: AuthUiEvent): Int =
        if (action is AuthUiEvent.EmailChanged) ActionFlowHandler.CANCEL else ActionFlowHandler.BLOCK_SEQUENTIAL

    override fun processAction(action: AuthUiEvent): Flow<ForgotPasswordResult> = when (action) {
        is AuthUiEvent.EmailChanged ->
            flowOf(ForgotPasswordResult.EmailChanged(action.email, repository.loginHelper.validateEmail(action.email)))
        is AuthUiEvent.CtaClick -> {
            // The attempt is logged before validation, so a click with an invalid email still
            // counts as an attempt.
            analyticsConfig.onEvent(ForgotPasswordAttemptedEvent(action.cta))
            val email = action.email.trim()
            val error = repository.loginHelper.validateEmail(email)
            if (error != FormValidationError.None) {
                flowOf(ForgotPasswordResult.EmailChanged(action.email, error))
            } else {
                // The repository's flow is mapped one to one, so Loading followed by Success
                // yields Loading and then Sent.
                repository.sendPasswordReset(email).map { result ->
                    when (result) {
                        NetworkResult.Loading -> ForgotPasswordResult.Loading
                        is NetworkResult.Success -> {
                            analyticsConfig.onEvent(ForgotPasswordSucceededEvent.INSTANCE)
                            ForgotPasswordResult.Sent(email)
                        }
                        is NetworkResult.Failure -> {
                            // A failure that is not an AuthApiException is replaced by
                            // AuthApiException.Unknown, so the event and the Failed result always
                            // carry a code and a reason.
                            val failure = result.error as? AuthApiException ?: AuthApiException.Unknown()
                            analyticsConfig.onEvent(ForgotPasswordFailureEvent(failure.code, failure.failureReason))
                            ForgotPasswordResult.Failed(failure)
                        }
                    }
                }
            }
        }
        // Closing and going back each produce a single result without any request.
        AuthUiEvent.Dismiss -> flowOf(ForgotPasswordResult.Dismissed)
        AuthUiEvent.Navigate -> flowOf(ForgotPasswordResult.Back)
    }
}
