/*
 * Adapts an untyped upstream flow into StateUpdate results. Nothing runs until collect, which
 * collects the upstream through a collector that wraps each value unchanged and passes it
 * downstream in the same order.
 */
package com.dorsavia.android.ui.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedStateUpdateFlow(private val upstream: Flow<*>) :
    Flow<MainViewModel.ViewResult.StateUpdate> {
    class MappedStateUpdateCollector<T>(
        private val downstream: FlowCollector<MainViewModel.ViewResult.StateUpdate>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) =
            downstream.emit(MainViewModel.ViewResult.StateUpdate(value))
    }

    override suspend fun collect(collector: FlowCollector<MainViewModel.ViewResult.StateUpdate>) =
        upstream.collect(MappedStateUpdateCollector(collector))
}
