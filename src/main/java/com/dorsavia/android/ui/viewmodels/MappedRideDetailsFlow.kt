/*
 * Adapts an untyped upstream flow into RideDetailsData. Collecting it collects the upstream
 * through a collector that casts each value to a List and wraps it, so a value that isn't a List
 * makes the cast throw.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedRideDetailsFlow(private val upstream: Flow<*>) : Flow<RideDetailsResult.RideDetailsData> {
    class MappedRideDetailsCollector<T>(private val downstream: FlowCollector<RideDetailsResult.RideDetailsData>) :
        FlowCollector<T> {
        override suspend fun emit(value: T) =
            downstream.emit(RideDetailsResult.RideDetailsData((value as List<*>)))
    }

    override suspend fun collect(collector: FlowCollector<RideDetailsResult.RideDetailsData>) =
        upstream.collect(MappedRideDetailsCollector(collector))
}
