/*
 * Relays an upstream flow of string results downstream, but turns the first Failure into a thrown
 * error that ends collection.
 */
package com.dorsavia.auth.user

import com.dorsavia.core.network.NetworkResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PasswordComplexityFlow(
    val upstream: Flow<NetworkResult<String>>
) : Flow<NetworkResult<String>> {

    override suspend fun collect(collector: FlowCollector<NetworkResult<String>>) {
        upstream.collect(PasswordComplexityCollector(collector))
    }

    private class PasswordComplexityCollector(
        private val downstream: FlowCollector<NetworkResult<String>>
    ) : FlowCollector<NetworkResult<String>> {
        override suspend fun emit(value: NetworkResult<String>) {
            when(value) {
                is NetworkResult.Failure -> {
                    // The throw propagates out of upstream.collect to this flow's collector, so
                    // values after the Failure are never emitted.
                    throw value.error
                }
                else -> downstream.emit(value)
            }
        }
    }
}
