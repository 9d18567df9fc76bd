/*
 * Wraps a PendingOperationsMapFlow so that each collect call collects it again through
 * FilterIsInstance10Collector, letting only MainViewModel.ViewResult values reach the caller.
 */
package com.dorsavia.android.ui.viewmodels

import com.dorsavia.bikes.database.PendingOperationsMapFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstance10Flow(private val flow: PendingOperationsMapFlow) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FilterIsInstance10Collector(collector))
    }
}
