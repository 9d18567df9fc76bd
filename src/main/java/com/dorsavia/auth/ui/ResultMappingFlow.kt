/*
 * Adapts a flow of network results into CreateAccountResult values. Collecting it wraps the
 * downstream collector in ResultMappingCollector, so each upstream value is translated and
 * forwarded one for one.
 */
package com.dorsavia.auth.ui

import com.dorsavia.auth.util.CreateAccountSucceededEvent
import com.dorsavia.core.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps account creation network results into create account results
 */
internal class ResultMappingFlow(private val upstream: Flow<NetworkResult<*>>,
                        private val interactor: CreateAccountInteractors) : Flow<CreateAccountResult> {

    class ResultMappingCollector(private val collector: FlowCollector<CreateAccountResult>,
                                 private val interactor: CreateAccountInteractors) : FlowCollector<NetworkResult<*>> {

        override suspend fun emit(value: NetworkResult<*>) {
            collector.emit(when (value) { // NOTE: Compiler enforced when
                is NetworkResult.Failure -> interactor.toFailure(value.error)
                is NetworkResult.Success -> {
                    // On success, the profile fetch runs first, then the success event is sent,
                    // and Completed is emitted only after both.
                    interactor.usersRepository.fetchUserProfile()
                    interactor.stateFlow.onEvent(CreateAccountSucceededEvent.INSTANCE)
                    CreateAccountResult.Completed
                }
                is NetworkResult.Loading -> CreateAccountResult.Loading
            })
        }
    }

    override suspend fun collect(collector: FlowCollector<CreateAccountResult>) {
        // The upstream is collected only when this flow is collected, and it runs in the caller's
        // coroutine.
        upstream.collect(ResultMappingCollector(collector, interactor))
    }
}
