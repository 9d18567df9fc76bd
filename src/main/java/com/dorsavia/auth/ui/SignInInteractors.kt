/*
 * Maps each sign-in screen event to a flow of SignInResult values, validating form fields, logging
 * analytics events and starting the login check. Field edits yield a single result at once.
 * TrySignIn first validates email and password, then checks Play Services; only when they are
 * available does it build a LoginRequest and look up whether the email is registered, handing each
 * lookup result to SignInCheckEmailRegistered1. Validation failures go through mapToFailure, which
 * also reports them to the analytics sink, and OnCreateAccountClick reads and updates the shared
 * state property.
 */
package com.dorsavia.auth.ui

import app.property.Property
import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.SignIn
import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.auth.user.UsersRepository
import com.dorsavia.auth.util.ForgotPasswordSelectedEvent
import com.dorsavia.auth.util.FormValidationError
import com.dorsavia.auth.util.SignInAttemptedEvent
import com.dorsavia.auth.util.SignInFailureEvent
import com.dorsavia.core.android.PlayServicesChecker
import com.dorsavia.core.android.PlayServicesResult
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import com.dorsavia.core.network.NetworkResult
import com.solvafen.core.users.LoginRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class SignInInteractors(
    internal val usersRepository: UsersRepository,
    private val playServicesProvider: PlayServicesChecker,
    internal val config: AuthConfig,
    private val state: Property<SignIn>
) : ActionFlowHandler<SignInEvent, SignInResult> {
    /**
     * Analytics sink shared by the TrySignIn, ForgotPassword and mapToFailure paths.
     */
    internal val eventSink = config.analyticsConfig
    /**
     * Contributes no results apart from those returned by processAction.
     */
    override fun getResultFlow(): Flow<SignInResult> = emptyFlow()

    /**
     * The two field-edit events share index 2, and every other event shares index 1.
     */
    override fun indexOf(action: SignInEvent): Int =
        when (action) {
            is SignInEvent.OnEmailAddressChanged -> 2
            is SignInEvent.OnPasswordChanged -> 2
            else -> 1
        }

    override fun processAction(
        action: SignInEvent
    ): Flow<SignInResult> =
        when (action) {
            is SignInEvent.OnEmailAddressChanged -> {
                val emailError = usersRepository.loginHelper.validateEmail(action.email)
                flowOf(SignInResult.OnEmailAddressChanged(action.email, emailError))
            }
            is SignInEvent.OnPasswordChanged -> {
                // Sign-in only requires a non-empty password; unlike CreateAccountActionFlow,
                // complexity is not checked here.
                val passwordError = if (action.password.isEmpty()) FormValidationError.PasswordInvalid else FormValidationError.None
                flowOf(SignInResult.OnPasswordChanged(action.password, passwordError))
            }
            SignInEvent.OnNavigateBackClick -> flowOf(SignInResult.Submitted)
            SignInEvent.OnSignInClick -> flowOf(SignInResult.Loading)
            SignInEvent.OnSignUpClick -> flowOf(SignInResult.Started2)
            SignInEvent.OnBackClick -> flowOf(SignInResult.Dismissed)
            // Emits the arguments as they were before the reset; the stored state then has
            // showPasswordResetSuccessDialog set to false, so a repeat click sees the cleared flag.
            SignInEvent.OnCreateAccountClick -> flowOf(
                SignInResult.DidAppear(
                    state.value.also { state.value = (it.copy(showPasswordResetSuccessDialog = false)) }
                )
            )

            // The links open in the browser and emit nothing.
            is SignInEvent.OnTermsOfUseClick -> flow { SignInOpenTermsOfUseJob(this@SignInInteractors, action)(this) }
            is SignInEvent.OnTermsAndConditionsClick -> flow { SignInOpenTermsAndConditionsJob(this@SignInInteractors, action)(this) }
            is SignInEvent.OnPrivacyPolicyClick -> flow { SignInOpenPrivacyPolicyJob(this@SignInInteractors, action)(this) }
            is SignInEvent.TrySignIn -> {
                // The attempt is logged before validation, so rejected attempts are counted too.
                eventSink.onEvent(SignInAttemptedEvent(action.cta))
                val email = action.username.trim()
                val emailError = usersRepository.loginHelper.validateEmail(email)
                val passwordError = if (action.pw.isEmpty()) FormValidationError.PasswordInvalid else FormValidationError.None
                if (emailError != FormValidationError.None || passwordError != FormValidationError.None) {
                    // When both fields are invalid this flow emits two LoginFailure results, email
                    // first, and each is logged through mapToFailure.
                    flow {
                        if (emailError != FormValidationError.None) {
                            emit(mapToFailure(AuthApiException.InvalidEmail(emailError)))
                        }
                        if (passwordError != FormValidationError.None) {
                            emit(mapToFailure(AuthApiException.InvalidPassword(passwordError)))
                        }
                    }
                } else {
                    // Play Services must be available before any network call. A resolvable
                    // problem yields a result carrying the checker and the status code, and any
                    // other outcome ends in PlayServicesUnavailable.
                    when(val result = playServicesProvider.checkPlayServices()) {
                        is PlayServicesResult.PlayServicesSuccess -> {
                            val loginRequest = LoginRequest(email, action.pw, config.welcomeConfig.clientId, config.welcomeConfig.clientSecret)
                            // With social login allowed the request accepts two term sets;
                            // otherwise the accept list is empty.
                            loginRequest.accept = if (config.allowSocialLogin) listOf("Specialized_Terms_Apps", "Specialized_Terms") else listOf()
                            // flatMapLatest cancels the work started for an earlier lookup result
                            // when a newer one arrives, e.g. Loading followed by Success.
                            usersRepository.isEmailRegistered(loginRequest.username)
                                .flatMapLatest(SignInCheckEmailRegistered1(this, loginRequest)::invoke)
                        }
                        is PlayServicesResult.PlayServicesResolvable -> flowOf(SignInResult.PlayServicesResolvable(playServicesProvider, result.code))
                        else -> flowOf(SignInResult.PlayServicesUnavailable)
                    }
                }
            }
        is SignInEvent.ForgotPassword -> {
                // The selection is logged with its call-to-action before the result carries the
                // entered email onward.
                eventSink.onEvent(ForgotPasswordSelectedEvent(action.cta))
                flowOf(SignInResult.ForgotPassword(action.email))
            }
        }

    /**
     * Any error that is not an AuthApiException becomes AuthApiException.Unknown, so every failure
     * result and its analytics event has a code and a reason.
     */
    internal fun mapToFailure(e: Throwable): SignInResult.LoginFailure {
        val apiException = (if (e is AuthApiException) e else AuthApiException.Unknown())
        eventSink.onEvent(SignInFailureEvent(apiException.code, apiException.failureReason))
        return SignInResult.LoginFailure(apiException)
    }

}
