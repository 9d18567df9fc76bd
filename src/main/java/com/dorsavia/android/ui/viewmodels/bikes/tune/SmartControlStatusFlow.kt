/*
 * Maps each ActivityState from upstream to a TuneIntent.SmartControlStatus flag, one intent per
 * state.
 */
package com.dorsavia.android.ui.viewmodels.bikes.tune

import app.bike.ActivityState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class SmartControlStatusFlow(val upstream: Flow<ActivityState>) : Flow<TuneIntent.SmartControlStatus> {
    override suspend fun collect(collector: FlowCollector<TuneIntent.SmartControlStatus>) {
        upstream.collect(Collector(collector))
    }

    class Collector(val downstream: FlowCollector<TuneIntent.SmartControlStatus>) : FlowCollector<ActivityState> {
        override suspend fun emit(value: ActivityState) {
            // Every state except INACTIVE counts as active, so any other ActivityState also
            // reports true.
            downstream.emit(TuneIntent.SmartControlStatus(value != ActivityState.INACTIVE))
        }
    }
}
