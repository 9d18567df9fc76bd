/*
 * Narrows an untyped upstream flow to its RideDetailsAction values. A wrapping collector
 * type-checks each value and forwards only matches.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RideIdFlow(private val upstream: Flow<Any>) : Flow<RideDetailsAction> {


    class RideIdFlowCollector(private val downstream: FlowCollector<RideDetailsAction>) :
        FlowCollector<Any> {
        override suspend fun emit(voidResult: Any) {
            // Values of any other type are skipped without error, and the smart cast sends the
            // match downstream typed.
            if (voidResult is RideDetailsAction) downstream.emit(voidResult)

        }
    }

    override suspend fun collect(collector: FlowCollector<RideDetailsAction>) {
        upstream.collect(RideIdFlowCollector(collector))
    }

}
