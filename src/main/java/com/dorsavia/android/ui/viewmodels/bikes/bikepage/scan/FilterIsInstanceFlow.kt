/*
 * Wraps an upstream flow so that downstream collectors see only its MyBikesScreenResult values.
 * Each one passes through in order, with no buffering.
 */
package com.dorsavia.android.ui.viewmodels.bikes.bikepage.scan

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterIsInstanceFlow(
    private val upstream: Flow<Any>,
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(FilterIsInstanceCollector(collector))
    }

    private class FilterIsInstanceCollector(
        private val downstream: FlowCollector<Any>,
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // Values of any other type are dropped without error.
            if (value is MyBikesScreenResult) {
                downstream.emit(value)
            }
        }
    }
}
