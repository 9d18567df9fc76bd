/*
 * Turns each setting and value pair from an AccelerationPairFlow into a
 * TuneIntent.UpdateShuttleAndAccelerationResponse. It emits only when the pair flow emits, so
 * nothing arrives while no setting is available.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class AccelerationResponseFlow(val upstream: AccelerationPairFlow) : Flow<TuneIntent.UpdateShuttleAndAccelerationResponse> {
    override suspend fun collect(collector: FlowCollector<TuneIntent.UpdateShuttleAndAccelerationResponse>) {
        upstream.collect(Collector(collector))
    }

    class Collector(val downstream: FlowCollector<TuneIntent.UpdateShuttleAndAccelerationResponse>) : FlowCollector<kotlin.Pair<app.bike.BikeSetting, kotlin.Int>> {
        override suspend fun emit(value: kotlin.Pair<app.bike.BikeSetting, kotlin.Int>) {
            // The first element of the pair becomes the setting and the second the value, with no
            // other change.
            downstream.emit(TuneIntent.UpdateShuttleAndAccelerationResponse(value.first, value.second))
        }
    }
}
