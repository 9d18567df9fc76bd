package com.dorsavia.android.ui.viewmodels.bikes.tune

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class AccelerationResponseFlow(val upstream: AccelerationPairFlow) : Flow<TuneIntent.AccelerationResponse> {
    override suspend fun collect(collector: FlowCollector<TuneIntent.AccelerationResponse>) {
        upstream.collect(Collector(collector))
    }

    /**
     * Each setting and value pair becomes one AccelerationResponse, with setting first and value
     * second.
     */
    class Collector(val downstream: FlowCollector<TuneIntent.AccelerationResponse>) : FlowCollector<kotlin.Pair<app.bike.BikeSetting, kotlin.Int>> {
        override suspend fun emit(value: kotlin.Pair<app.bike.BikeSetting, kotlin.Int>) {
            downstream.emit(TuneIntent.AccelerationResponse(value.first, value.second))
        }
    }
}
