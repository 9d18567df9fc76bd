/*
 * Passes on only the BikeSecurityEvent values from an untyped upstream.
 */
package com.dorsavia.android.ui.viewmodels.bikes.security

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BikeSecurityFilterFlow(private val upstream: Flow<Any>) : Flow<Any> {

    override suspend fun collect(downstream: FlowCollector<Any>) {
        upstream.collect(Collector(downstream))
    }

    class Collector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {

        override suspend fun emit(value: Any) {
            // The when has no else branch, so values of any other type are skipped without error.
            when (value) {
                is BikeSecurityEvent -> downstream.emit(value)
            }
        }
    }
}
