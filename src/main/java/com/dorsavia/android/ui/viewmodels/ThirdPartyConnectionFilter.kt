package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters out all events that are not [ConnectionState3] instances.
 */
class ThirdPartyConnectionFilter(private val source: Flow<Any>) : Flow<Any> {
    /**
     * Wraps the downstream collector so only ConnectionState3 values pass through.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(ThirdPartyConnectionCollector(collector))
    }

    /**
     * Used to filter out collected events that are not [ConnectionState3] instances.
     */
    private class ThirdPartyConnectionCollector(private val downstream: FlowCollector<Any>) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Any other value type is dropped silently.
            if (value is ConnectionState3) {
                downstream.emit(value)
            }
        }
    }
}
