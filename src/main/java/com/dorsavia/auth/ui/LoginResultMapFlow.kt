/*
 * Turns a flow of login network results into sign-in results by wrapping the downstream collector
 * in a private mapping collector. Collecting this flow collects the upstream once. Each upstream
 * value is mapped and forwarded in order. On success, the user profile is fetched and a success
 * event is sent before SignedIn is emitted. Failures are mapped by the interactors.
 */
package com.dorsavia.auth.ui

import com.dorsavia.auth.util.SigninSucceededEvent
import com.dorsavia.core.network.NetworkResult
import com.solvafen.core.users.LoginResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoginResultMapFlow(
    private val upstream: Flow<NetworkResult<LoginResponse>>,
    private val interactors: SignInInteractors) : Flow<SignInResult> {

    override suspend fun collect(collector: FlowCollector<SignInResult>) {
        upstream.collect(LoginResultMapCollector(collector, this.interactors))
    }

    private class LoginResultMapCollector(
        private val collector: FlowCollector<SignInResult>,
        private val interactors: SignInInteractors
    ) : FlowCollector<NetworkResult<LoginResponse>> {
        override suspend fun emit(value: NetworkResult<LoginResponse>) {
            val result = when (value) {
                is NetworkResult.Loading -> {
                    SignInResult.Loading
                }
                is NetworkResult.Success -> {
                    this.interactors.usersRepository.fetchUserProfile()
                    this.interactors.eventSink.onEvent(SigninSucceededEvent.INSTANCE)
                    SignInResult.SignedIn
                }
                is NetworkResult.Failure ->
                    this.interactors.mapToFailure(value.error)
            }
            // Exactly one result goes downstream for each upstream value, so Loading and the final
            // outcome arrive in upstream order.
            this.collector.emit(result)
        }
    }
}
