/*
 * Wraps a string flow so each value reaches the collector through SanitizedStringCollector, which
 * drops everything from the first question mark.
 */
package com.dorsavia.ridemanager.repositories

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SanitizedStringFlow(private val upstream: Flow<String>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        return upstream.collect(SanitizedStringCollector(collector))
    }
}
