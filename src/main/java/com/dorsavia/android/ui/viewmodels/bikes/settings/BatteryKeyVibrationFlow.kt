/*
 * A cold flow: each collect call starts a new upstream collection, and
 * BatteryKeyVibrationCollector maps every item to a key vibration event.
 */
package com.dorsavia.android.ui.viewmodels.bikes.settings

import app.bike.Resource
import app.bike.TuneParameter2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BatteryKeyVibrationFlow(private val upstream: Flow<Resource<TuneParameter2>>) :
    Flow<BikeSettingsEvent.ObserveBatteryKeyVibrationValue> {

    override suspend fun collect(collector: FlowCollector<BikeSettingsEvent.ObserveBatteryKeyVibrationValue>) {
        // Suspends until upstream completes or is cancelled.
        upstream.collect(BatteryKeyVibrationCollector<Any?>(collector))
    }
}
