package com.dorsavia.android.ui.viewmodels.bikes.settings

import app.bike.Resource
import bike.TuneParameter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow wrapping upstream; every collector gets its own pass over the tune parameter stream.
 */
class BatteryBeeperFlow(private val upstream: Flow<Resource<TuneParameter>>) :
    Flow<BikeSettingsEvent.ObserverBatteryBeeperValue> {

    override suspend fun collect(collector: FlowCollector<BikeSettingsEvent.ObserverBatteryBeeperValue>) {
        // Each upstream value becomes exactly one beeper event, emitted in arrival order.
        upstream.collect(BatteryBeeperCollector<Any?>(collector))
    }
}
