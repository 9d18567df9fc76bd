/*
 * Filters an upstream flow of untyped values down to DescriptorWritten events; each collect call
 * starts its own upstream collection through a Collector that forwards matches and drops
 * everything else.
 */
package com.dorsavia.turboconnect.bluetooth.peripheral

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow processor that only emits [DescriptorWritten] events.
 */
class DescriptorWrittenFilter(private val upstream: Flow<Any?>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(
            Collector(collector)
        )
    }

    class Collector(private val downstream: FlowCollector<Any>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Null and values of any other type fail this check and are discarded without error.
            if (value is DescriptorWritten) {
                downstream.emit(value)
            }
        }
    }
}
