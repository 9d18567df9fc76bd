/*
 * Wraps an upstream Result2 flow so its collectors never receive Loading; each collect call
 * collects the upstream again through a new FilteringCollector.
 */
package com.dorsavia.android.ui.viewmodels

import app.browser.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on every result except Loading.
class FilteredFlow(val upstream: Flow<Result2>) : Flow<Result2> {
    override suspend fun collect(collector: FlowCollector<Result2>) {
        upstream.collect(FilteringCollector(collector))
    }

    /**
     * Although generic, it drops only values that are Result2.Loading and passes all others on in
     * order.
     */
    class FilteringCollector<T>(
        val collector: FlowCollector<T>
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            if (value !is Result2.Loading) {
                collector.emit(value)
            }
        }
    }
}
