/*
 * Checks a new password against the repository's password regex and emits one PasswordChanged
 * result holding the password and either no error or a complexity error.
 */
package com.dorsavia.auth.ui

import com.dorsavia.auth.util.FormValidationError
import kotlinx.coroutines.flow.FlowCollector

internal class CreateAccountActionFlow(private val action: SignUpEvent, private val interactor: CreateAccountInteractors) {
    suspend operator fun invoke(flowCollector: FlowCollector<CreateAccountResult>) {
        // Callers must pass a PasswordChanged event, or this cast throws.
        val passwordChangedAction = action as SignUpEvent.PasswordChanged
        val passwordError = if(interactor.usersRepository.loginHelper.passwordRegex.matches(passwordChangedAction.password)) FormValidationError.None else FormValidationError.PasswordComplexityNotMet
        flowCollector.emit(CreateAccountResult.PasswordChanged(passwordChangedAction.password, passwordError))
    }
}
