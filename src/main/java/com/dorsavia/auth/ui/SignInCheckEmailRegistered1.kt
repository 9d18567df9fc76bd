package com.dorsavia.auth.ui

import com.dorsavia.auth.user.AuthApiException
import com.dorsavia.core.network.NetworkResult
import com.solvafen.core.users.LoginRequest
import kotlinx.coroutines.flow.flowOf

//@formatter:off
internal class SignInCheckEmailRegistered1 (
    private val interactors: SignInInteractors,
    private val request: LoginRequest
) {
//@formatter:on
    internal suspend operator fun invoke(response: NetworkResult<Boolean>) =
        when (response) {
            is NetworkResult.Loading -> flowOf(SignInResult.Loading)
            is NetworkResult.Success ->
        if (response.value)
            // Login runs only when the email is registered. Loading maps to Loading, and false
            // maps to an Unregistered failure.
            LoginResultMapFlow(
                this@SignInCheckEmailRegistered1.interactors.usersRepository.login(this@SignInCheckEmailRegistered1.request),
                this@SignInCheckEmailRegistered1.interactors
            )
        else flowOf(this.interactors.mapToFailure(AuthApiException.Unregistered))
    is NetworkResult.Failure ->
        flowOf(this.interactors.mapToFailure(response.error))
}
}
