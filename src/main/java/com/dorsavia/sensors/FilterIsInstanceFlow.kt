package com.dorsavia.sensors

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

//------------------------------------------------------------------------------------------------------------
// Pipeline operators used by EBikeSensor.readTurboMetricProperties: each flow passes on only the
// Resource.Success values of its upstream, as `filterIsInstance<Resource.Success<*>>()` does.
//------------------------------------------------------------------------------------------------------------

class FilterIsInstanceFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    /**
     * Each collect wraps the downstream in a fresh collector, so this flow holds no state and can
     * be collected more than once.
     */
    override suspend fun collect(downstream: FlowCollector<Any?>) {
        upstream.collect(FilterIsInstanceCollector<Any?>(downstream))
    }
}
