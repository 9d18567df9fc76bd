/*
 * Converts a stream of criteria results into bare Unit signals, one for each true value.
 */
package com.dorsavia.android.connectedbike

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TriggerFlow(private val source: Flow<Any>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(TriggerCollector(collector))
    }

    private class TriggerCollector(private val collector: FlowCollector<Unit>) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // False values emit nothing; a value that is not a Boolean makes the cast throw.
            if (value as Boolean) {
                collector.emit(Unit)
            }
        }
    }
}
