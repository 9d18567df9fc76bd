/*
 * A cold flow: each collect call starts a new upstream collection, and BatteryBeeperCollector maps
 * every item to a battery beeper event.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import app.bike.Resource
import app.bike.TuneParameter2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BatteryBeeperFlow(private val upstream: Flow<Resource<TuneParameter2>>) :
    Flow<BikeSettingsEvent.ObserverBatteryBeeperValue> {

    override suspend fun collect(collector: FlowCollector<BikeSettingsEvent.ObserverBatteryBeeperValue>) {
        // Suspends until upstream completes or is cancelled.
        upstream.collect(BatteryBeeperCollector<Any?>(collector))
    }
}
