/*
 * Wraps a collector and drops KnobUpdating intents, so only the other intents reach it, in their
 * original order.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import kotlinx.coroutines.flow.FlowCollector

class FilteredResultCollector(
    private val collector: FlowCollector<TuneIntent>
) : FlowCollector<TuneIntent> {
    override suspend fun emit(value: TuneIntent) {
        if (value is TuneIntent.KnobUpdating) {
            return
        }
        collector.emit(value)
    }
}
