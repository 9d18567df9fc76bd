/*
 * Checks sign-up form fields, returning a FormValidationError where None means the field is valid,
 * and holds the password pattern in passwordRegex. The pattern starts as a built-in rule and is
 * replaced when loadPasswordComplexityRegex finishes. That function suspends until it has one
 * pattern, retrying the request after network failures once connectivity returns and keeping the
 * current pattern on any other error.
 */
package com.dorsavia.auth.util

import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.auth.user.NetworkFailureMapper
import com.dorsavia.auth.user.PasswordComplexityFlow
import com.dorsavia.auth.user.PasswordValidator
import com.dorsavia.auth.user.UsersRepository
import com.dorsavia.core.extensions.toRleFlow
import com.dorsavia.core.network.NetworkEvent2
import com.dorsavia.core.network.NetworkMonitor
import com.dorsavia.core.network.NetworkResult
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retryWhen

internal class UserInputValidator(
    private val connectivity: NetworkMonitor,
    private val usersRepository: UsersRepository,
) {
    // Used until the server-provided complexity rule has been loaded
    var passwordRegex: Regex = Regex("^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[a-zA-Z]).{8,}$")

    fun validateEmail(emailAddress: String): FormValidationError {
        return when {
            emailAddress.isEmpty() -> FormValidationError.EmailInvalid
            Regex("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}").matches(emailAddress) -> FormValidationError.None
            else -> FormValidationError.EmailInvalid
        }
    }

    fun validateFirstName(firstName: String): FormValidationError {
        // isBlank() treats a name of only spaces as missing.
        return if (firstName.isBlank()) FormValidationError.FirstNameRequired
        else FormValidationError.None
    }

    fun validateLastName(lastName: String): FormValidationError {
        return if (lastName.isBlank()) FormValidationError.LastNameRequired
        else FormValidationError.None
    }

    fun validateWeight(weight: String): FormValidationError {
        return when {
            (weight.isNotEmpty() && Regex("\\d+").matches(weight)) -> {
                when {
                    (weight.toDouble() < 1 || weight.toDouble() > 999) -> {
                        FormValidationError.WeightInvalid
                    }
                    else -> {
                        FormValidationError.None
                    }
                }
            }

            (weight.isEmpty()) -> {
                FormValidationError.WeightNotProvided
            }

            else -> {
                FormValidationError.WeightInvalid
            }
        }
    }

    suspend fun loadPasswordComplexityRegex() {
        passwordRegex = PasswordComplexityFlow(
            usersRepository.usersAPIUnauthenticated.passwordComplexity()
                .toRleFlow(
                    NetworkResult.Loading,
                    errorCodeMapper = NetworkFailureMapper,
                    bodyMapper = PasswordValidator,
                )
        )
            .flowOn(usersRepository.dispatchers.computeDispatcher)
            .retryWhen { cause, _ ->
                if (cause is AuthApiException.NetworkFailure) {
                    // wait for connectivity before retrying
                    connectivity.observeNetworkState().filterIsInstance<NetworkEvent2.AvailableConnection>().first()
                    // Returning true after a connection appears subscribes to the whole chain
                    // again, which sends the complexity request again.
                    true
                } else {
                    // Any other error stops retrying and goes to the catch below, which supplies
                    // the current pattern.
                    false
                }
            }
            .catch {
                // keep the default password complexity rule
                emit(NetworkResult.Success(passwordRegex.pattern))
            }
            .filterIsInstance<NetworkResult.Success<String>>()
            .map {
                // The Loading value is filtered out first, so first() takes the first Success; an
                // invalid pattern from the server throws here, after catch, and reaches the
                // caller.
                Regex(it.value)
            }
            .first()
    }
}
