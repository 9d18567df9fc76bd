/*
 * Adapts any source flow so that collecting it yields only MainViewModel.ViewResult values, with
 * FilterIsInstance5Collector doing the per-value check.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstance5Flow(private val flow: Flow<*>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FilterIsInstance5Collector(collector))
    }
}
