package com.dorsavia.auth.ui

import analytics.event.EventSink
import com.dorsavia.auth.AuthConfig
import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.auth.user.UsersRepository
import com.dorsavia.auth.util.CreateAccountFailedEvent
import com.dorsavia.core.android.PlayServicesChecker
import com.dorsavia.core.arch.coroutines.ActionFlowHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

internal class CreateAccountInteractors(
    private val androidContext: PlayServicesChecker,
    val usersRepository: UsersRepository,
    private val authModule: AuthConfig
    ) : ActionFlowHandler<SignUpEvent, CreateAccountResult> {

    val stateFlow: EventSink = authModule.analyticsConfig

    /**
     * Any non-AuthApiException, such as a network or parsing error, is reported and returned as
     * AuthApiException.Unknown, so the failure event and the result always carry a code and
     * reason.
     */
    fun toFailure(e: Throwable): CreateAccountResult.CreateAccountFailure {
        val failure = if (e is AuthApiException) e else AuthApiException.Unknown()
        stateFlow.onEvent(CreateAccountFailedEvent(failure.code, failure.failureReason))
        return CreateAccountResult.CreateAccountFailure(failure)
    }

    /**
     * Only loads the password complexity rule and emits nothing; validatePasswordComplexity
     * depends on it being loaded.
     */
    override fun initResults(): Flow<CreateAccountResult> = flow {
        usersRepository.loginHelper.loadPasswordComplexityRegex()
    }

    override fun processAction(action: SignUpEvent): Flow<CreateAccountResult> = when (action) {
        is CreateAccountSubmitEvent -> flow {
            with(usersRepository.loginHelper) {
                val firstName = action.firstName
                val firstNameValidation = validateFirstName(firstName = firstName)
                val lastName = action.lastName
                val lastNameValidation = validateLastName(lastName = lastName)
                val emailAddress = action.emailAddress
                val emailValidation = validateEmail(emailAddress = emailAddress)
                val password = action.password
                val passwordValidation = validatePasswordComplexity(password = password)
                // Only the first invalid field is emitted, in order first name, last name, email,
                // password. For example, with a bad last name and a bad email, only
                // LastNameChanged is emitted.
                when {
                    firstNameValidation.isError -> emit(CreateAccountResult.FirstNameChanged(
                        firstName = firstName, errorState = firstNameValidation
                    ))
                    lastNameValidation.isError -> emit(CreateAccountResult.LastNameChanged(
                        lastName = lastName, errorState = lastNameValidation
                    ))
                    emailValidation.isError -> emit(CreateAccountResult.EmailAddressChanged(
                        emailAddress = emailAddress, errorState = emailValidation
                    ))
                    passwordValidation.isError -> emit(CreateAccountResult.PasswordChanged(
                        password = password, errorState = passwordValidation
                    ))
                    else -> {
                        // The attempt event is sent once all four fields pass and before the
                        // request starts, so it is counted even when the request fails.
                        val attemptEvent = CreateAccountEvent(emailAddress = emailAddress)
                        stateFlow.onEvent(attemptEvent)

                        emitAll(
                            ResultMappingFlow(
                                usersRepository.createAccount(
                                    firstName = firstName,
                                    lastName = lastName,
                                    emailAddress = emailAddress,
                                    password = password,
                                    termsOfServiceVersion = authModule.defaultToSTermsAcceptedVersion()
                                ),
                                this@CreateAccountInteractors
                            )
                        )
                    }
                }
            }
        }
        // OnSubmitClick only resets the result; the account request starts only from
        // CreateAccountSubmitEvent.
        OnSubmitClick -> flowOf(CreateAccountResult.Reset)
        is OnTermsOfUseClickSignUp -> flow {
            val event = AuthTermsEvent(AuthEventType.CHECKBOX, AuthNavigationLabelOptions.RegisterTermsOfUse)
            stateFlow.onEvent(event)
        }
        is OnTermsAndConditionsClickSignUp -> flow {
            val event = AuthTermsEvent(AuthEventType.CHECKBOX, AuthNavigationLabelOptions.RegisterTermsAndConditions)
            stateFlow.onEvent(event)
        }
        is OnPrivacyPolicyClickSignUp -> flow {
            val event = AuthTermsEvent(AuthEventType.CHECKBOX, AuthNavigationLabelOptions.RegisterPrivacyPolicy)
            stateFlow.onEvent(event)
        }
        is FirstNameChanged -> {
            val firstName = action.firstName
            val validation = usersRepository.loginHelper.validateFirstName(firstName = firstName)
            flowOf(CreateAccountResult.FirstNameChanged(firstName = firstName, errorState = validation))
        }
        is LastNameChanged -> {
            val lastName = action.lastName
            val validation = usersRepository.loginHelper.validateLastName(lastName = lastName)
            flowOf(CreateAccountResult.LastNameChanged(lastName = lastName, errorState = validation))
        }
        is EmailChanged -> {
            val emailAddress = action.emailAddress
            val validation = usersRepository.loginHelper.validateEmail(emailAddress = emailAddress)
            flowOf(CreateAccountResult.EmailAddressChanged(emailAddress = emailAddress, errorState = validation))
        }
        is PasswordChanged -> flow {
            val password = action.password
            with(usersRepository.loginHelper) {
                val validation = validatePasswordComplexity(password = password)
                when {
                    // A valid password reports success with no error fields. An empty password
                    // reports failure but emits no result, so its error stays hidden until the
                    // user types. Any other invalid password reports validation.fields.
                    !validation.isError -> {
                        val validationEvent = PasswordValidationEvent(isValidated = true, errorFields = emptyList())
                        stateFlow.onEvent(validationEvent)

                        emit(CreateAccountResult.PasswordChanged(password = password, errorState = validation))
                    }
                    password.isEmpty() -> {
                        val validationEvent = PasswordValidationEvent(isValidated = false, errorFields = emptyList())
                        stateFlow.onEvent(validationEvent)

                        // Nothing is emitted for an empty password
                    }
                    else -> {
                        val validationEvent = PasswordValidationEvent(isValidated = false, errorFields = validation.fields)
                        stateFlow.onEvent(validationEvent)

                        emit(CreateAccountResult.PasswordChanged(password = password, errorState = validation))
                    }
                }
            }
        }
        is OnImeNext -> flowOf(CreateAccountResult.OnImeNext(field = action.field))
        OnCloseClick -> flowOf(CreateAccountResult.Dismissed)
        is SignInToExistingAccount -> flowOf(CreateAccountResult.NavigateToSignIn(emailAddress = action.emailAddress))
    }

    /**
     * The four field-change actions get index 2 and every other action gets 1, so edits are
     * grouped apart from submit, navigation and analytics actions.
     */
    override fun indexOf(action: SignUpEvent): Int {
        return if (action is FirstNameChanged || action is LastNameChanged
            || action is EmailChanged || action is PasswordChanged) {
            2
        } else {
            1
        }
    }
}
