/*
 * Filters a flow by type. Collecting it collects the source through a wrapping collector that
 * silently drops every value of another type.
 */
package com.dorsavia.android.ui.viewmodels.bikes.displaysettings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the DisplaySettingsResult2 values of the source.
class FlowCollectorMapper(private val source: Flow<Any>) : Flow<Any> {

    /**
     * The type parameter narrows nothing; the check in emit does all the filtering.
     */
    class FilterInstanceCollector<T>(private val collector: FlowCollector<Any>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (value is DisplaySettingsResult2) {
                collector.emit(value)
            }
        }
    }

    override suspend fun collect(collector: FlowCollector<Any>) {
        source.collect(FilterInstanceCollector<Any>(collector))
    }
}
