/*
 * Turns the answer to an is-email-registered lookup into create-account results. Loading passes
 * straight through. A registered address becomes a failure carrying the email. An unregistered
 * address starts registration, and ResultMappingFlow maps its results. A lookup failure is
 * converted through the interactor.
 */
package com.dorsavia.auth.ui

import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.core.network.NetworkResult
import com.solvafen.core.users.RegisterUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class CheckEmailRegisteredFlow(private val interactor: CreateAccountInteractors, private val registerUser: RegisterUser) {
    suspend operator fun invoke(result: NetworkResult<Boolean>): Flow<CreateAccountResult> =
        when (result) {
            is NetworkResult.Loading -> flowOf(CreateAccountResult.Loading)
            is NetworkResult.Success -> {
                // A true value means the address is already taken, so registration is never
                // attempted.
                if (result.value) {
                    flowOf(interactor.toFailure(AuthApiException.EmailAlreadyRegistered(registerUser.email)))
                } else {
                    ResultMappingFlow(interactor.usersRepository.register(registerUser), interactor)
                }
            }
            is NetworkResult.Failure -> flowOf(interactor.toFailure(result.error))
        }
}
