/*
 * Wraps a MainInteractors.ConsumeFlow so that each collect call collects it through
 * FilterIsInstance6Collector, delivering only MainViewModel.ViewResult values.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstance6Flow(private val flow: MainInteractors.ConsumeFlow) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FilterIsInstance6Collector(collector))
    }
}
