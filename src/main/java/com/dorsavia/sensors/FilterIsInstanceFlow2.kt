/*
 * Wraps an upstream flow so that each collection sends the upstream through a new
 * FilterIsInstanceCollector2 aimed at the caller's collector.
 */
package com.dorsavia.sensors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceFlow2(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(downstream: FlowCollector<Any?>) {
        // Each call collects the upstream again and builds its own wrapper, so concurrent
        // collectors share no filtering state.
        upstream.collect(FilterIsInstanceCollector2<Any?>(downstream))
    }
}
