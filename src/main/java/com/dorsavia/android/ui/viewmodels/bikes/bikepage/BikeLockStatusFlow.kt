/*
 * Wraps a Boolean flow so that every collect call starts its own upstream collection and passes
 * each value through a collector that decides whether it reaches downstream.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the `true` values emitted by [upstream].
 */
class BikeLockStatusFlow(
    val upstream: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BikeLockStatusCollector(collector))
    }

    class BikeLockStatusCollector(
        val collector: FlowCollector<Boolean>,
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // With upstream emitting false, true, false, the collector receives a single true.
            if (value) collector.emit(value)
        }
    }
}
