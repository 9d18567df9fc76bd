package com.dorsavia.auth.ui

import com.dorsavia.auth.util.FormValidationError
import kotlinx.coroutines.flow.FlowCollector

/** Reports the field errors of a create-account submit that failed validation; nothing is sent. */
internal class CreateAccountValidationFlow(
    private val interactors: CreateAccountInteractors,
    private val firstNameError: FormValidationError,
    private val lastNameError: FormValidationError,
    private val emailError: FormValidationError,
    private val passwordError: FormValidationError,
) {
    suspend operator fun invoke(collector: FlowCollector<CreateAccountResult>) {
        collector.emit(CreateAccountResult.ValidationFailed(firstNameError, lastNameError, emailError, passwordError))
    }
}
